// Stand-in for Huawei's IAP SDK (not served): see IapClient.
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient(activity);
    }
}
