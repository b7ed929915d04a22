package org.cocos2dx.javascript;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as AppStart does and reads what it logged and told the game. */
public final class TestApp {
    public static ActivityController<AppActivity> start(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    public static ActivityController<AppActivity> start() {
        return start("5f3a9c1e77d2b604");
    }

    /** The messages logged under tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that the game was told. */
    public static List<String> js() {
        return logs("JsBridge");
    }

    public static String lastJs() {
        List<String> scripts = js();
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    /** Takes the next activity that activity started for requestCode, skipping the others. */
    public static ShadowActivity.IntentForResult started(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.requestCode == requestCode) {
                return next;
            }
        }
        fail("nothing started for " + requestCode);
        return null;
    }

    /** Runs the started screen as Android would and hands its result back to activity. */
    public static void answer(Activity activity, ShadowActivity.IntentForResult request) throws ClassNotFoundException {
        Intent intent = request.intent;
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ShadowActivity result = shadowOf(Robolectric.buildActivity(screen, intent).setup().get());
        shadowOf(activity).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
