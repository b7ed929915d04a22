// Stand-in for Huawei's splash ad view (not served): it shows the slogan and, once loaded, reports
// the ad loaded, shown and dismissed at once.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class SplashView extends View {
    private SplashAdDisplayListener displayListener;

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Ignored in this stub. Huawei's SplashView uses this value to choose how the splash ad takes
     * audio focus.
     */
    public void setAudioFocusType(int type) {
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        int error = HwAds.loadError(getContext(), adId);
        if (error != 0) {
            listener.onAdFailedToLoad(error);
            return;
        }
        listener.onAdLoaded();
        if (displayListener != null) {
            displayListener.onAdShowed();
        }
        listener.onAdDismissed();
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
