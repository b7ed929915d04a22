// Stand-in for Huawei's ads SDK (not served): the ad request and the error codes of a failed load.
package com.huawei.hms.ads;

public class AdParam {
    public static final int INVALID_REQUEST = 1;
    public static final int NETWORK_ERROR = 2;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
