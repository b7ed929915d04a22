package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test (the test run leaves it out): Robolectric is the Android host here, and
 * this starts AppActivity as the launcher would, through create, start and resume, then idles the
 * main looper, with the log on stdout. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        // The device's id, which the OAID and the account stand-ins answer with.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        Robolectric.buildActivity(AppActivity.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
