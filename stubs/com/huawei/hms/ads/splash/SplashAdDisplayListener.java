// Stand-in for Huawei's ads SDK (not served).
package com.huawei.hms.ads.splash;

public abstract class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
