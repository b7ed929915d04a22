package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestApp.js;
import static org.cocos2dx.javascript.TestApp.lastJs;
import static org.cocos2dx.javascript.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.ad.RewardVideo;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startShowsEngineViewInitsGameServiceAndStartsSignIn() {
        ActivityController<AppActivity> app = TestApp.start();
        AppActivity activity = app.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // Only the keep-screen-on bit of the window flags is tested, so other flags may be set as
        // well.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(logs("AppActivity").contains("init success"));
        assertTrue(logs("BannerActivity").contains("bannerView获取成功 "));
        // started drains the queue of for-result starts until it reaches request code 3000, so
        // this passes only if sign-in was launched during start.
        assertEquals(3000, TestApp.started(activity, 3000).requestCode);
        app.pause();
        // Pausing must hide the float button, and that message must be the latest BuoyClient
        // message, not merely one of them.
        List<String> buoy = logs("BuoyClient");
        assertEquals("float button hidden", buoy.get(buoy.size() - 1));
    }

    @Test
    public void inGameInitTellsNetworkStateAndDestroySignsOff() {
        ActivityController<AppActivity> app = TestApp.start();
        // Cleared first, so the assertion below shows that inGameInit sets the field and that no
        // earlier test left it set.
        RewardVideo.isHavePremission = false;
        AppActivity.inGameInit();
        assertEquals("SdkUtil.splashState(true)", lastJs());
        assertTrue(RewardVideo.isHavePremission);
        assertEquals(Arrays.asList("preInitUmeng: ", "readyInit: "), logs("UmengManager"));
        ConnectivityManager cm = (ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same call must now tell the game false.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppActivity.inGameInit();
        assertEquals("SdkUtil.splashState(false)", lastJs());
        // The Umeng kill call is expected only once the activity is destroyed, after pause and
        // stop.
        app.pause().stop().destroy();
        assertTrue(logs("UmengManager").contains("onKill: "));
    }

    @Test
    public void clipboardAndIds() throws InterruptedException {
        AppActivity activity = TestApp.start("a1b2c3d4e5f60718").get();
        assertEquals(1, AppActivity.copyToClipboard("房间 8848"));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("房间 8848", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("a1b2c3d4e5f60718", AppActivity.getAndroidId());
        // The OAID arrives later than the start. This loop polls at most 100 times, 20 ms apart,
        // about two seconds, before the final check.
        for (int i = 0; i < 100 && !AppActivity.getOaid().equals("a1b2c3d4e5f60718"); i++) {
            Thread.sleep(20);
        }
        assertEquals("a1b2c3d4e5f60718", AppActivity.getOaid());
        assertEquals(671, AppActivity.getPFID());
        assertEquals("8.7.10", AppActivity.hotPath());
        // A second start with ANDROID_ID null makes getAndroidId answer the empty string.
        TestApp.start(null);
        assertEquals("", AppActivity.getAndroidId());
    }

    @Test
    public void lifecycleTellsGameAndSecondBackPressWithinTwoSecondsExits() {
        ActivityController<AppActivity> app = TestApp.start();
        app.pause().stop();
        assertEquals("SdkUtil.onGameViewHide()", lastJs());
        app.restart();
        assertTrue(js().contains("SdkUtil.onGameViewShow()"));
        AppActivity activity = app.resume().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        // Idling 2100 ms runs past the two-second window. The next press therefore counts as a
        // first press again and only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Resetting makes the next assertion read a new toast, not the one left from the first
        // press.
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException that carries the status, so the
        // test JVM keeps running. checkPermission is emptied so that every other check passes,
        // including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // finish must run before the exit call, because nothing after the throwing exit runs.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckShowsDialogOnlyWhenStoreHasNewerVersion() {
        TestApp.start();
        // With NEWER_VERSION still null, the check made during start fails.
        assertTrue(logs("AppActivity").contains("check update failed"));
        AppUpdateClient.NEWER_VERSION = new ApkUpgradeInfo("8.8.0");
        try {
            AppActivity.instance.checkUpdate();
        } finally {
            AppUpdateClient.NEWER_VERSION = null;
        }
        assertTrue(logs("AppActivity").contains("check update success"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void gameServiceInitRetriesWhenNotReadyAndLogsOtherFailures() {
        AppActivity activity = TestApp.start().get();
        // Clears the logs from start, whose own init already succeeded, so the list below holds
        // only these three calls.
        ShadowLog.clear();
        // Three queued failure codes for three calls give four logged attempts. One failure
        // therefore leads to a retry, which finds the queue empty and succeeds.
        JosAppsClient.INIT_FAILURES.addAll(Arrays.asList(7401, 7002, 907135003));
        activity.initHuaWei();
        activity.initHuaWei();
        activity.initHuaWei();
        assertEquals(Arrays.asList("initHuaWei: ", "has reject the protocol", "initHuaWei: ", "Network error",
                "initHuaWei: ", "init statusCode=907135003", "initHuaWei: ", "init success", "showFloatWindowNewWay: "),
                logs("AppActivity"));
    }

    @Test
    public void signInKeepsPlayerWhoseGameBeginAndEndAreReported() throws Exception {
        ActivityController<AppActivity> app = TestApp.start("c0ffee0012345678");
        AppActivity activity = app.get();
        ShadowActivity.IntentForResult signIn = TestApp.started(activity, 3000);
        // The sign-in comes back cancelled, so no player is kept.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logs("HuaweiManager").contains("signIn failed, statusCode: 2012"));
        // Without a signed-in player, a full lifecycle round must report no player event.
        app.pause().stop().restart().resume();
        assertTrue(logs("PlayersClient").isEmpty());

        activity.signInNewWay();
        TestApp.answer(activity, TestApp.started(activity, 3000));
        app.pause().stop().restart().resume().pause().stop();
        List<String> events = logs("PlayersClient");
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("submitPlayerEvent GAMEBEGIN player=c0ffee0012345678 event="));
        // eventId is everything from "event=" to the end, so GAMEEND must carry the same event id
        // as GAMEBEGIN.
        String eventId = events.get(0).substring(events.get(0).indexOf("event="));
        assertEquals("submitPlayerEvent GAMEEND player=c0ffee0012345678 " + eventId, events.get(1));
    }
}
