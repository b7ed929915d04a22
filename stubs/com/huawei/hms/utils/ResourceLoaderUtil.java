// Stand-in for Huawei Mobile Services' resource loader (not served): keeps the context it is given.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context mContext;

    public static void setmContext(Context context) {
        mContext = context;
    }
}
