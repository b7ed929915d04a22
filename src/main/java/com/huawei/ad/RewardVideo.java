/*
 * Loads and plays a rewarded video through the ads SDK and reports the outcome to the game's
 * JavaScript via AppBridge.onVideoAdvertResult. showRewardVideo clears the reward flag and calls
 * loadRewardVideo. That method does nothing while the public isHavePremission flag is false;
 * otherwise it replaces any earlier ad and shows the video as soon as it loads. All state is
 * static, so one flow runs at a time and isSendReward carries the reward from onRewarded to the
 * close callback.
 */
package com.huawei.ad;

import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class RewardVideo {
    private static final String TAG = "RewardVideoActivity";
    public static RewardAd rewardAd;
    public static String rewardAdId = "l0i0wd2czz";
    /**
     * Starts false; while it stays false, loadRewardVideo returns without loading or calling back.
     */
    public static boolean isHavePremission = false;

    /**
     * Set in onRewarded and read on close to pick the reported state; showRewardVideo resets it, a
     * direct loadRewardVideo call does not.
     */
    public static boolean isSendReward = false;
    public static String adOrigin = "7";

    public static void loadRewardVideo(String adId) {
        Log.i(TAG, "loadRewardVideo: ");
        if (!isHavePremission) {
            Log.i(TAG, "noPremission: ");
            return;
        }
        Log.i(TAG, "passPremission: ");
        rewardAdId = adId;
        // The previous ad is destroyed before a new one is created, so only one RewardAd is held.
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        Log.i(TAG, "广告id: " + rewardAdId);
        rewardAd = new RewardAd(AppActivity.instance, rewardAdId);
        RewardAdLoadListener rewardListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.i(TAG, "onRewardedLoaded: ");
                // Showing straight from the load callback means there is no separate show step for
                // callers.
                rewardAdShow();
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onRewardAdFailedToLoad: " + errorCode);
                callJs("2", errorCode);
            }
        };
        AdParam adParam = new AdParam.Builder().build();
        Log.i(TAG, "load: ");
        rewardAd.loadAd(adParam, rewardListener);
    }

    private static void rewardAdShow() {
        Log.i(TAG, "rewardAdShow: ");

        // If the ad reports not loaded, nothing is shown and no result reaches the script.
        if (rewardAd.isLoaded()) {
            Log.i(TAG, "rewardAd.isLoaded(): ");

            rewardAd.show(AppActivity.instance, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    Log.i(TAG, "onRewardAdOpened: ");
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.i(TAG, "onRewardAdFailedToShow: " + errorCode);
                    callJs("2", errorCode);

                }

                @Override
                public void onRewardAdClosed() {
                    Log.i(TAG, "点击关闭，激励广告是否看完：" + isSendReward);
                    // State 0 with code 0 when a reward arrived before closing, state 1 with code
                    // -1 when closed early; load and show failures send state 2 with the SDK error
                    // code.
                    if (isSendReward) {
                        callJs("0", 0);
                    } else {
                        callJs("1", -1);
                    }
                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.i(TAG, "onRewarded: " + reward.toString());
                    isSendReward = true;
                }
            });
        }
    }

    public static void showRewardVideo(String adId) {
        Log.i(TAG, "showRewardVideo: " + adId);
        isSendReward = false;
        rewardAdId = adId;
        loadRewardVideo(adId);
    }

    /**
     * For example, state "0" and code 0 evaluate AppBridge.onVideoAdvertResult("0","0","7") with
     * the current adOrigin, run on the GL thread.
     */
    public static void callJs(String state, int errCode) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("AppBridge.onVideoAdvertResult(\"" + state + "\",\"" + errCode + "\",\"" + adOrigin + "\")");
            }
        });
    }
}
