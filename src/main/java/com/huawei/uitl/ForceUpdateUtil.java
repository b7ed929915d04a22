/*
 * Starts AppActivity's DownloadTask to fetch url into SDCARD_ROOT as fileName, sized by the parsed
 * AppActivity.apkSize.
 */
package com.huawei.uitl;

import org.cocos2dx.javascript.AppActivity;

/**
 * 强更下载：带进度框的下载由AppActivity.DownloadTask完成
 */
public class ForceUpdateUtil {

    public void showDownloadProgressDialog(AppActivity activity, String url, String fileName) {
        activity.new DownloadTask(activity, AppActivity.SDCARD_ROOT, fileName, Float.parseFloat(AppActivity.apkSize)).execute(url);
    }
}
