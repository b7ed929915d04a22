/*
 * Builds IAP Kit requests from plain arguments, calls the given IapClient, and hands the returned
 * Task to handOn. handOn passes the task's success or failure to the caller's IapApiCallback, so
 * results arrive later through the callback, not on return. consumeOwnedPurchase uses its own
 * callback that only writes to the log. startResolutionForResult launches the Intent that a failed
 * Status carries, and the outcome comes back to the activity's onActivityResult under reqCode.
 */
package com.huawei.iap.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

/**
 * 组装IAP Kit的请求，并把任务的成功或失败交给回调
 */
public class IapRequestHelper {
    private static final String TAG = "IapRequestHelper";

    /**
     * 判断IAP环境是否可用
     */
    public static void isEnvReady(IapClient client, final IapApiCallback<IsEnvReadyResult> callback) {
        Log.i(TAG, "call isEnvReady");
        handOn(client.isEnvReady(), callback);
    }

    /**
     * 查询已购买、未消耗的商品
     */
    public static void obtainOwnedPurchases(IapClient client, int type, String continuationToken, final IapApiCallback<OwnedPurchasesResult> callback) {
        Log.i(TAG, "call obtainOwnedPurchases");
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        // The continuation token is passed through as given, so a caller can ask for the page that
        // follows an earlier result.
        req.setContinuationToken(continuationToken);
        handOn(client.obtainOwnedPurchases(req), callback);
    }

    /**
     * 创建购买的Intent
     */
    public static void createPurchaseIntent(IapClient client, String productId, String developerPayload, int type, final IapApiCallback<PurchaseIntentResult> callback) {
        Log.i(TAG, "call createPurchaseIntent");
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(type);
        req.setDeveloperPayload(developerPayload);
        handOn(client.createPurchaseIntent(req), callback);
    }

    /**
     * 消耗商品，结果只记录日志
     */
    public static void consumeOwnedPurchase(IapClient client, String purchaseToken) {
        Log.i(TAG, "call consumeOwnedPurchase");
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // The consume outcome is not returned to the caller; success or the failure code appears
        // only in the log under this class's tag.
        handOn(client.consumeOwnedPurchase(req), new IapApiCallback<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i(TAG, "consumeOwnedPurchase success");
            }

            @Override
            public void onFail(Exception e) {
                // Only an IapApiException carries a store status code; any other failure is logged
                // by its message.
                if (e instanceof IapApiException) {
                    Log.e(TAG, "consumeOwnedPurchase fail, returnCode: " + ((IapApiException) e).getStatusCode());
                } else {
                    Log.e(TAG, "consumeOwnedPurchase fail, " + e.getMessage());
                }
            }
        });
    }

    /**
     * 启动status中的Intent（如收银台、登录），结果在onActivityResult中以reqCode返回
     */
    public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
        // Without a resolution there is no Intent to start, so the method logs and returns, and
        // onActivityResult never sees reqCode.
        if (status == null || !status.hasResolution()) {
            Log.e(TAG, "status has no resolution");
            return;
        }
        try {
            status.startResolutionForResult(activity, reqCode);
        } catch (IntentSender.SendIntentException e) {
            // A failed launch is only logged; the caller gets no signal.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * The success listener calls onSuccess and the failure listener calls onFail, so callers never
     * attach Task listeners themselves.
     */
    private static <T> void handOn(Task<T> task, final IapApiCallback<T> callback) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }
}
