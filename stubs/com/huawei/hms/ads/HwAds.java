// Stand-in for Huawei's ads SDK (not served). It answers every load at once from its input: a load
// fails with AdParam.INVALID_REQUEST for an empty ad id and with AdParam.NETWORK_ERROR without a
// network, as a device would; otherwise it succeeds.
package com.huawei.hms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

public class HwAds {
    public static void init(Context context) {
        Log.i("HwAds", "init");
    }

    /** The error code of a load of adId, or 0 when it succeeds. */
    public static int loadError(Context context, String adId) {
        if (TextUtils.isEmpty(adId)) {
            return AdParam.INVALID_REQUEST;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 0 : AdParam.NETWORK_ERROR;
    }
}
