// Stand-in for Huawei's ads SDK (not served).
package com.huawei.hms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }
}
