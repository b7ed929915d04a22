package com.huawei.iap.common;

/**
 * IAP接口调用结果的回调
 */
public interface IapApiCallback<T> {

    /**
     * 调用成功
     *
     * @param result 接口返回的结果
     */
    void onSuccess(T result);

    /**
     * 调用失败
     *
     * @param e 失败的异常
     */
    void onFail(Exception e);
}
