// Stand-in for Huawei's banner ad view (not served): a View that, once loaded, shows a plain
// placeholder colour in place of the ad.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;

public class BannerView extends View {
    private String adId;
    private AdListener adListener = new AdListener() {
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    /**
     * Empty in this stub, so no refresh interval takes effect. Huawei's BannerView uses it to set
     * how often the banner refreshes.
     */
    public void setBannerRefresh(long seconds) {
    }

    public void loadAd(AdParam adParam) {
        int error = HwAds.loadError(getContext(), adId);
        if (error != 0) {
            adListener.onAdFailed(error);
            return;
        }
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        adListener.onAdLoaded();
    }
}
