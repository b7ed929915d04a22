// Stand-in for Huawei's game float button (not served): there is no float window here, so it logs
// each show and hide.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    private static final String TAG = "BuoyClient";

    public void showFloatWindow() {
        Log.i(TAG, "float button shown");
    }

    public void hideFloatWindow() {
        Log.i(TAG, "float button hidden");
    }
}
