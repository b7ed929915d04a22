// Stand-in for Huawei's account SDK (not served): see HuaweiIdAuthManager.
package com.huawei.hms.support.hwid.service;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.hms.activity.ResolutionActivity;

/**
 * Answers sign-in with the device's ANDROID_ID as the open ID, where the real service shows Huawei
 * ID sign-in.
 */
public class HuaweiIdAuthService {
    public static final String EXTRA_OPEN_ID = "openId";

    private final Activity activity;

    public HuaweiIdAuthService(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        String account = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return ResolutionActivity.answering(activity, Activity.RESULT_OK).putExtra(EXTRA_OPEN_ID, account);
    }
}
