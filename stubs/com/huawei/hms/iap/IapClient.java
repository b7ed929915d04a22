// Stand-in for Huawei's IAP client (not served). It answers unpaid, at once: the environment is ready,
// a purchase intent's resolution opens a checkout (ResolutionActivity) that comes back cancelled, the
// user owns what OWNED holds (nothing, unless a test adds to it), a product owned can't be bought
// again (60051), and a consume of what is not owned fails (60052).
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.activity.ResolutionActivity;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    /** Owned purchases, each {inAppPurchaseData JSON, its signature}. */
    public static final List<String[]> OWNED = new ArrayList<>();
    static final int PAGE_SIZE = 20;

    private final Activity activity;

    IapClient(Activity activity) {
        this.activity = activity;
    }

    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    /** Pages of PAGE_SIZE; the continuation token is the index where the next page starts. */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        int from = req.getContinuationToken() == null ? 0 : Integer.parseInt(req.getContinuationToken());
        int to = Math.min(from + PAGE_SIZE, OWNED.size());
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String[] purchase : OWNED.subList(from, to)) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        String next = to < OWNED.size() ? String.valueOf(to) : null;
        return new Task<>(new OwnedPurchasesResult(data, signatures, next), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (find("productId", req.getProductId()) != null) {
            return failed(OrderStatusCode.ORDER_PRODUCT_OWNED, "product owned");
        }
        Intent checkout = ResolutionActivity.answering(activity, Activity.RESULT_CANCELED)
                .putExtra("returnCode", OrderStatusCode.ORDER_STATE_CANCEL);
        return new Task<>(new PurchaseIntentResult(new Status(0, "success", checkout)), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        String[] purchase = find("purchaseToken", req.getPurchaseToken());
        if (purchase == null) {
            return failed(60052, "product not owned");
        }
        OWNED.remove(purchase);
        return new Task<>(new ConsumeOwnedPurchaseResult(), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", OrderStatusCode.ORDER_STATE_FAILED),
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }

    private static String[] find(String key, String value) {
        for (String[] purchase : OWNED) {
            try {
                if (new JSONObject(purchase[0]).optString(key).equals(value)) {
                    return purchase;
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }

    private static <T> Task<T> failed(int code, String message) {
        return new Task<>(null, new IapApiException(new Status(code, message, null)));
    }
}
