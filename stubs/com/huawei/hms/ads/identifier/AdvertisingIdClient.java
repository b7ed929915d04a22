// Stand-in for Huawei's advertising id (OAID) service (not served): the id is the device's ANDROID_ID;
// a device without one answers as one without the service, with an IOException.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            throw new IOException("advertising id service not available");
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
