/*
 * Drives Huawei IAP purchases for a Cocos2d-x JavaScript game and reports delivered orders back to
 * JS. huaweiPay checks the environment first, and then buy creates a purchase intent and launches
 * the checkout. Failures go through ExceptionHandle, and an already-owned product triggers
 * queryPurchases. That method pages through owned consumables and hands each record to
 * deliverProduct. deliverProduct verifies the signature and, for purchased orders, calls
 * AppBridge.onHuaWeiPayCallback in JS via callJs. Every method gets its client and context from
 * the static AppActivity.instance, so that activity must exist before any of these are called.
 */
package com.huawei.iap.common;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;

/**
 * IAP Kit客户端API的调用
 */
public class IAPManager {

    private IapClient mClient;
    public static List<ProductInfo> consumableProducts = new ArrayList<>();
    private Button purchaseHisBtn;
    private TextView countTextView;
    private ListView consumableProductsListview;

    private static String TAG = "IAPManager";



    /**
     * 支付结果查询
     *
     * @param continuationToken
     */
    public static void queryPurchases(String continuationToken) {
        IapClient client = Iap.getIapClient(AppActivity.instance);
        // Asks only for consumable purchases. A null continuationToken starts from the first page.
        IapRequestHelper.obtainOwnedPurchases(client, IapClient.PriceType.IN_APP_CONSUMABLE, continuationToken, new IapApiCallback<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null) {
                    Log.e(TAG, "obtainOwnedPurchases result is null");
                    return;
                }
                Log.i(TAG, "obtainOwnedPurchases, success");
                if (result.getInAppPurchaseDataList() != null) {
                    List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                    List<String> inAppSignature = result.getInAppSignature();
                    Log.i(TAG, "obtainOwnedPurchases=======222=======" + inAppPurchaseDataList.size());


                    // Signatures are read at the same index as the purchase data, so the two lists
                    // are assumed to be parallel and of equal length.
                    for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                        // Passes false as isQuery, and this flag is forwarded unchanged to the JS
                        // callback.
                        deliverProduct(false, inAppPurchaseDataList.get(i), inAppSignature.get(i));
                    }
                }
                // 判断是否还有已购买、待发货的商品信息
                if (!TextUtils.isEmpty(result.getContinuationToken())) {
                    Log.i(TAG, "obtainOwnedPurchases=======333=======");
                    // A non-empty token means more pages remain, so the same query repeats with it
                    // until a page comes back with no token.
                    queryPurchases(result.getContinuationToken());
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "obtainOwnedPurchases, type=0, " + e.getMessage());
            }
        });
    }

    /**
     * @param isQuery  是否是查询接口返回
     * @param purchaseData InAppPurchaseData的json信息
     * @param signStr  签名
     */
    public static void deliverProduct(boolean isQuery, String purchaseData, String signStr) {
        Log.e(TAG, "deliverProduct======>>>" + purchaseData);
        //验签
        boolean success = CipherUtil.doCheck(purchaseData, signStr, CipherUtil.getPublicKey());
        if (success) {
            try {
                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(purchaseData);

                // 只有已购买状态的订单才通知JS层发货
                if (inAppPurchaseData.getPurchaseState() == 0) {
                    // Builds a JS call with four quoted string arguments; isQuery arrives as the
                    // text "true" or "false", not as a boolean.
                    callJs("AppBridge.onHuaWeiPayCallback(\"" + inAppPurchaseData.getProductId() + "\",\"" + inAppPurchaseData.getPurchaseToken() + "\",\"" + inAppPurchaseData.getAccountFlag() + "\",\"" + isQuery + "\")");
                }

            } catch (JSONException e) {
                Log.e(TAG, "delivery:" + e.getMessage());
            }

        } else {
            // A failed check is logged and shown to the user, and nothing reaches JS.
            Log.e(TAG, "delivery:验签失败");
            Toast.makeText(AppActivity.instance, "验签失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static void consumeOwnedPurchase(String purchaseData, String purchaseToken) {

        Log.i(TAG, "consumeOwnedPurchase=======>>>消耗");
        // purchaseData is only checked for emptiness. The consume request itself uses only the
        // purchase token.
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(purchaseToken)) {
            Log.i(TAG, "delivery fail");
            return;
        }
        IapRequestHelper.consumeOwnedPurchase(Iap.getIapClient(AppActivity.instance), purchaseToken);
    }

    /**
     * 支付
     * createPurchaseIntent()
     *
     * @param cpOrder
     */
    public static void buy(String productId, String cpOrder) {

        Log.e(TAG, "bug======000>>>>" + productId + "===cpOrder===" + cpOrder);

        IapRequestHelper.createPurchaseIntent(Iap.getIapClient(AppActivity.instance), productId, cpOrder, 0, new IapApiCallback<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Log.e(TAG, "bug======>>>>" + result);
                if (result == null) {
                    Log.e(TAG, "result is null");
                    return;
                }
                Status status = result.getStatus();
                if (status == null) {
                    Log.e(TAG, "status is null");
                    return;
                }
                // Launches the checkout from the intent's Status under REQ_CODE_BUY, so the
                // payment result can be matched by that request code.
                IapRequestHelper.startResolutionForResult(AppActivity.instance, status, Constants.REQ_CODE_BUY);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "bug======>>>>" + e.toString());

                int ret = ExceptionHandle.handle(AppActivity.instance, e);
                // Every case except an already-owned product comes back as SOLVED, so only that
                // case gets past this check.
                if (ret != ExceptionHandle.SOLVED) {
                    Log.e(TAG, "createPurchaseIntent, returnCode: " + ret);

                    if (ret == OrderStatusCode.ORDER_PRODUCT_OWNED) {
                        // 有消耗或不消耗的错单，需要发放商品
                        queryPurchases(null);
                    }
                }
            }
        });
    }

    /**
     * 判断当前用户的国家/地区是否在支持使用IAP Kit的国家/地区列表中
     * isEnvReady()
     */
    public static void huaweiPay(String goodsId, String cpOrder) {
        IapRequestHelper.isEnvReady(Iap.getIapClient(AppActivity.instance), new IapApiCallback<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                // buy runs only after the environment check succeeds; on failure the user sees the
                // error and no purchase is attempted.
                buy(goodsId, cpOrder);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(TAG, "isEnvReady fail, " + e.getMessage());
                ExceptionHandle.handle(AppActivity.instance, e);
            }
        });
    }

    public static void callJs(String script) {
        // The script is queued with runOnGLThread so that evalString runs on the Cocos GL thread
        // instead of the thread of the IAP callback.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
