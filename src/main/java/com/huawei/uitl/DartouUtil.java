/*
 * Static helpers used around a forced update and store links. They report whether a package is
 * installed, remove a directory tree bottom-up, check that external storage is mounted and has
 * room for AppActivity.apkSize bytes, and hand a downloaded APK to the system installer.
 */
package com.huawei.uitl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;

/**
 * 强更、商店相关的工具方法
 */
public class DartouUtil {

    /**
     * 判断应用是否已安装
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            // NameNotFoundException is the only signal used; the returned package info is ignored.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 删除文件夹及其下所有文件
     */
    public static void deleteFiles(File dir) {
        // listFiles returns null for a plain file, so recursion stops there and only delete runs;
        // children are deleted before their directory.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFiles(file);
            }
        }
        dir.delete();
    }

    /**
     * 通过FileProvider安装APK
     */
    public static void installAPK(Context context, String path) {
        // The authority is the package name plus .fileprovider, and it must match a provider
        // declared for the app or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 外部存储是否挂载
     */
    public static boolean isSDCardPresent() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储剩余空间是否够下载的APK（AppActivity.apkSize，字节）
     */
    public static boolean isExternalStorageEnough() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // apkSize is a decimal byte string, and a non-numeric value makes parseFloat throw. For
        // example, with 1 MB free an apkSize of 5000000 fails the check.
        return statFs.getAvailableBytes() >= Float.parseFloat(AppActivity.apkSize);
    }
}
