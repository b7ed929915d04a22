// Stand-in for Huawei's ads SDK (not served): a banner size in dp.
package com.huawei.hms.ads;

public class BannerAdSize {
    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
