// Stand-in for Huawei's app update SDK (not served): the store answers at once, with NEWER_VERSION
// when it holds one (none on this device) and with no update info otherwise.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static ApkUpgradeInfo NEWER_VERSION;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent answer = new Intent();
        if (NEWER_VERSION != null) {
            answer.putExtra("updatesdk_update_info", NEWER_VERSION);
        }
        callBack.onUpdateInfo(answer);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context).setTitle("Update").setMessage(info.version)
                .setCancelable(!forceUpdate).setPositiveButton(android.R.string.ok, null).show();
    }
}
