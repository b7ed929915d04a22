// Stand-in for Huawei's account SDK (not served): a signed-in account.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    private final String openId;

    public AuthHuaweiId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
