// Stand-in for Huawei's account SDK (not served): the sign-in screen (ResolutionActivity) comes back
// signed in with the device's account, whose open id is the device's ANDROID_ID; a result without an
// account is a cancelled sign-in (2012).
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    private static AuthHuaweiId signedIn;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService(activity);
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        String openId = data == null ? null : data.getStringExtra(HuaweiIdAuthService.EXTRA_OPEN_ID);
        if (openId == null) {
            return new Task<>(null, new ApiException(new Status(2012, "sign in cancelled", null)));
        }
        signedIn = new AuthHuaweiId(openId);
        return new Task<>(signedIn, null);
    }

    public static AuthHuaweiId getAuthResult() {
        return signedIn;
    }
}
