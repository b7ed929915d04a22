// Stand-in for Huawei's reward ad (not served): a load answers as HwAds.loadError says, and a show of
// a loaded ad runs to its end at once: opened, rewarded, closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;

public class RewardAd {
    private final Context context;
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        int error = HwAds.loadError(context, adId);
        loaded = error == 0;
        if (loaded) {
            listener.onRewardedLoaded();
        } else {
            listener.onRewardAdFailedToLoad(error);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        listener.onRewardAdOpened();
        listener.onRewarded(new Reward());
        listener.onRewardAdClosed();
    }

    public void destroy() {
        loaded = false;
    }
}
