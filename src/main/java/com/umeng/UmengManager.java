/*
 * Keeps one shared manager that records whether initialization has finished and collects
 * statistics as key-value pairs. umFuncInit runs the pre-init step and then the real init, which
 * sets a static flag; onKill signs off the profile only when that flag is set. The instance method
 * setDataPoint and the static reportPoint both write into the same map, keyed by key alone, so the
 * point name is dropped and a repeated key overwrites the earlier value.
 */
package com.umeng;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * 流程：
 * preInitUmeng
 * readyInit
 */
public class UmengManager{

    private String TAG = "UmengManager";

    private String umengkey = "YOUR_UMENG_APP_KEY";
    private String chanel = "ddzHuawei";

    /**
     * Set only by readyInit; onKill checks it so sign-off is skipped when init never ran.
     */
    private static boolean isReadyInit = false;

    private static String gameVersion = "1.0.0";

    private HashMap pointMap = new HashMap();

    private static UmengManager INS;

    //单例模式
    public static UmengManager getIns(){
        // Created on the first call; every later call returns that same instance.
        if (INS == null)
            INS = new UmengManager();
        return INS;
    }

    public void umFuncInit(Context context) {
        preInitUmeng(context);
        readyInit(context);
    }

    /**
     * 预初始化
     */
    public void preInitUmeng(Context context){
        Log.i(TAG, "preInitUmeng: ");
    }

    public void getOaid(Context context){

    }

    /**
     * 真正初始化
     */
    public void readyInit(Context context){
        isReadyInit = true;
        Log.i(TAG, "readyInit: ");
    }

    public void onKill(Context context){
        if (isReadyInit) {
            UmengManager.profileSignOff();
            Log.i(TAG, "onKill: ");
        }
    }

    /**
     * 设置统计参数
     * @param point
     * @param key
     * @param value
     */
    public void setDataPoint(Context context,String point, String key, String value){
        pointMap.put(key,value);
    }

    public static void reportPoint(String point, String key, String value){
        // Reads INS directly, so getIns must have run first or this throws a NullPointerException.
        UmengManager.INS.pointMap.put(key,value);
    }

    public static void setGameVersion(String ver) {
        Log.i("UmengManager", "传入的版本号: " + ver);
        gameVersion = ver;
    }

    public void setDebugLog(boolean openDebug){
    }

    public void setSessionContinueMillis(long sessionMills) {
    }
    public static void profileSignIn(String provider, String uid){
    }
    public static void profileSignOff() {
    }
}
