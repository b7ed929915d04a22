/*
 * Robolectric tests that drive the splash, banner and reward-video entry points and judge them by
 * the JavaScript calls TestApp records and by log lines. splash starts the splash flow and waits
 * for its result request, then TestApp.answer completes it. Each test starts a fresh app.
 */
package com.huawei.ad;

import static org.cocos2dx.javascript.TestApp.js;
import static org.cocos2dx.javascript.TestApp.lastJs;
import static org.cocos2dx.javascript.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Calls startact and polls up to 100 times, 50 ms apart (about five seconds), for an activity
     * started for result with request code 99991, and fails if none appears.
     */
    private static ShadowActivity.IntentForResult splash(AppActivity activity) throws InterruptedException {
        AppActivity.startact();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.requestCode == 99991) {
                return next;
            }
        }
        throw new AssertionError("no splash started");
    }

    @Test
    public void splashEndsWith11119AndTheGameClosesItsSplash() throws Exception {
        AppActivity activity = TestApp.start().get();
        TestApp.answer(activity, splash(activity));
        assertEquals(Arrays.asList("onAdLoaded: ", "onAdShowed: ", "onAdDismissed: "), logs("SplashActivity"));
        assertEquals("SdkUtil.splashClose()", lastJs());

        ShadowLog.clear();
        // With no active network the next splash logs a load failure with code 2, yet the game
        // still receives splashClose.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TestApp.answer(activity, splash(activity));
        assertEquals(Collections.singletonList("onAdFailedToLoad: 2"), logs("SplashActivity"));
        assertEquals("SdkUtil.splashClose()", lastJs());
    }

    @Test
    public void bannerIsShownOnceInContentViewUntilHidden() {
        AppActivity activity = TestApp.start().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Showing twice still leaves a single banner container at child index 1 beside the game's
        // view, although each call reports state 1 to the game.
        BannerActivity.showBanner("testw6vs28auh3", "1", "result");
        BannerActivity.showBanner("testw6vs28auh3", "1", "result");
        assertEquals(2, content.getChildCount());
        assertSame(BannerActivity.mAdContainer, content.getChildAt(1));
        assertEquals(Arrays.asList("SdkUtil.bannerStateCall(1)", "SdkUtil.bannerStateCall(1)"), js());
        BannerActivity.hideBanner();
        assertEquals(1, content.getChildCount());
        // An empty ad id makes showBanner report state 0.
        BannerActivity.showBanner("", "1", "result");
        assertEquals("SdkUtil.bannerStateCall(0)", lastJs());
    }

    @Test
    public void rewardVideoAnswersOnlyOnceTheSdksAreInitialised() {
        TestApp.start();
        // With isHavePremission false and before inGameInit, showRewardVideo sends nothing; after
        // inGameInit it answers through AppBridge.onVideoAdvertResult.
        RewardVideo.isHavePremission = false;
        RewardVideo.showRewardVideo("testx9dtjwj8hp");
        assertTrue(js().isEmpty());
        AppActivity.inGameInit();
        RewardVideo.showRewardVideo("testx9dtjwj8hp");
        assertEquals("AppBridge.onVideoAdvertResult(\"0\",\"0\",\"7\")", lastJs());
        // An empty ad id gives a different result triple from the filled id.
        RewardVideo.showRewardVideo("");
        assertEquals("AppBridge.onVideoAdvertResult(\"2\",\"1\",\"7\")", lastJs());
    }
}
