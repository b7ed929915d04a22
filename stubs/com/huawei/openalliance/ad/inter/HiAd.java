// Stand-in for Huawei's ads SDK (not served): keeps the application context it runs in and
// whether the user info may be used for ads.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {
    private static final HiAd INSTANCE = new HiAd();
    private Context appContext;
    private boolean userInfoEnabled;

    public static HiAd getInstance(Context context) {
        INSTANCE.appContext = context.getApplicationContext();
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }
}
