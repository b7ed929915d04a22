/*
 * Shows a banner ad from the ads SDK at the bottom of the Cocos game activity and reports load
 * results to the game's JavaScript. The object is a static singleton built with new by
 * getInstance, not launched as an activity, and init must run on it first to record the host's
 * content frame and inflate the banner layout. showBanner then tears down any current container
 * and, through setPos, calls loadBottomAd. On the UI thread, loadBottomAd configures the banner
 * view, wraps it in a fresh container added to the content frame and starts the load. The listener
 * passes success or failure to the script engine on its GL thread.
 */
package com.huawei.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dartou.dtddz.huawei.R;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.openalliance.ad.inter.HiAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BannerActivity extends Activity {
    private static final String TAG = "BannerActivity";

    private LayoutInflater inflater;
    /**
     * Used by the static methods, so getInstance and init must have run before showBanner or
     * hideBanner.
     */
    public static BannerActivity instance;
    public static String bannerId;
    /**
     * Passed to setBannerRefresh on every load.
     */
    private int flashTime = 60;
    /**
     * The container currently attached to contentView, or null when no banner is shown.
     */
    public static RelativeLayout mAdContainer;
    public BannerView bannerView;

    /**
     * The inflated wrapper around bannerView; this wrapper, not bannerView alone, is what each
     * container receives.
     */
    private View bView;
    public static FrameLayout contentView;
    private AppActivity con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 画面活动使用实例
     */
    public static BannerActivity getInstance() {
        if (instance == null) {
            instance = new BannerActivity();
        }
        return instance;
    }

    public void init(AppActivity con) {
        Log.d(TAG, "init: ");
        this.con = con;
        // The content frame holds the activity's layout, so containers added to it overlay the
        // game view.
        contentView = con.findViewById(android.R.id.content);
        bannerInit();
    }

    //获取banner
    private void bannerInit() {
        inflater = LayoutInflater.from(AppActivity.instance);
        // Inflated with no parent, so bView stays detached until a load method adds it to a
        // container.
        bView = inflater.inflate(R.layout.activity_banner, null).findViewById(R.id.BannerView);
        bannerView = bView.findViewById(R.id.banner_view);
        if (bannerView != null) {
            Log.d(TAG, "bannerView获取成功 ");
        } else {
            Log.d(TAG, "bannerView获取失败 ");
        }
    }

    /**
     * banner刷新
     *
     * @param bid 广告位id
     * @param pos 页面标识
     */
    public static void showBanner(String bid, String isShow, String pos) {
        Log.d(TAG, "调用shouBanner: " + pos);
        bannerId = bid;
        // Both steps post through runOnUiThread in this order, so the old container is removed
        // before the new one is added and repeated calls leave one banner on screen.
        hideBanner();
        setPos(pos, bid);
    }

    public static void hideBanner() {
        Log.d(TAG, "调用hideBanner: ");
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                    contentView.removeView(mAdContainer);

                    mAdContainer = null;
                }
            }
        });
        // Runs at once on the calling thread, before the posted removal, so the next load inflates
        // a new banner view and wrapper.
        instance.bannerView = null;

    }

    /**
     * 调广告
     *
     * @param pos 页面标识
     */
    private static void setPos(String pos, String bid) {
        HiAd.getInstance(AppActivity.instance).enableUserInfo(true);

        Log.d(TAG, pos);
        // Every pos value, result or not, reaches loadBottomAd, so this path only produces the
        // bottom placement.
        switch (pos) {
            case "result":
            default:
                instance.loadBottomAd(bid);
                break;
        }
    }

    public void loadLeftBottomAd(String bid) {
        bannerId = bid;
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdListener listener = getListener();
                // The SDK banner is requested at 360 by 57, while the container slot below is 1500
                // by 200 pixels.
                BannerAdSize adSize = new BannerAdSize(360, 57);
                if (bannerView == null) {
                    bannerInit();
                }
                bannerView.setAdId(bannerId);

                bannerView.setAdListener(listener);
                bannerView.setBannerAdSize(adSize);
                bannerView.setBannerRefresh(flashTime);
                if (bannerView != null) {
                    mAdContainer = new RelativeLayout(AppActivity.instance);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1500, 200);
                    // This variant anchors the slot to the bottom-left corner; showBanner never
                    // reaches it.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mAdContainer.addView(bView, layoutParams);
                    contentView.addView(mAdContainer);
                }
                AdParam adParam = new AdParam.Builder().build();
                bannerView.loadAd(adParam);
            }
        });
    }

    private void loadBottomAd(String bid) {
        bannerId = bid;
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdListener listener = getListener();
                BannerAdSize adSize = new BannerAdSize(360, 57);
                // After hideBanner nulls the view this re-inflates it, and bannerId is read when
                // the task runs, not when it was posted.
                if (bannerView == null) {
                    bannerInit();
                }
                bannerView.setAdId(bannerId);

                bannerView.setAdListener(listener);
                bannerView.setBannerAdSize(adSize);
                bannerView.setBannerRefresh(flashTime);
                if (bannerView != null) {
                    mAdContainer = new RelativeLayout(AppActivity.instance);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1500, 200);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Bottom alignment fixes the vertical edge, so the centering rule in effect
                    // only centers the slot horizontally.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mAdContainer.addView(bView, layoutParams);
                    contentView.addView(mAdContainer);
                }
                try {
                    AdParam adParam = new AdParam.Builder().build();
                    bannerView.loadAd(adParam);

                } catch (Exception err) {
                }
            }
        });
    }

    /**
     * A new listener is made per load; success sends 1 and failure 0 to bannerStateCall, posted to
     * the GL thread where the Cocos script engine runs.
     */
    private AdListener getListener() {
        return new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {

                Log.d(TAG, "onAdFailedToLoad: " + errorCode);
                AppActivity.instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.bannerStateCall(0)");
                    }
                });
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");
                AppActivity.instance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.bannerStateCall(1)");
                    }
                });
            }

            // Closing only logs; the script gets no callback for it.
            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdLoaded: ");
            }
        };
    }
}
