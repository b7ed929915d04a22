/*
 * Request codes for startResolutionForResult, used to tell login and purchase activity results
 * apart.
 */
package com.huawei.iap.common;

/**
 * 存放一些请求依赖的常量
 */
public class Constants {

    public static final int REQ_CODE_LOGIN = 2001;

    /**
     * createPurchaseIntent/startIapActivity参数
     */
    public static final int REQ_CODE_BUY = 4002;

}
