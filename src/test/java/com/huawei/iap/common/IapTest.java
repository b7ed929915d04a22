/*
 * Robolectric tests for the in-app purchase path: checkout launch and result, paging of owned
 * purchases, consumption, error handling with its toasts, and CipherUtil signature checks.
 * IapClient.OWNED lists the purchases the billing client reports as owned, and each test clears it
 * and starts a fresh app. Owned purchases carry a fixed signature string that fails verification
 * here, so delivery is refused and no JavaScript reaches the game.
 */
package com.huawei.iap.common;

import static org.cocos2dx.javascript.TestApp.js;
import static org.cocos2dx.javascript.TestApp.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.huawei.hms.activity.ResolutionActivity;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.api.client.Status;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.TestApp;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IapTest {
    private AppActivity activity;

    /**
     * Builds purchase JSON with purchaseState 0, with productId and token inserted without
     * escaping.
     */
    private static String purchase(String productId, String token) {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}";
    }

    /** Makes the billing stand-in answer as if the user had paid for productId. */
    private static void owns(String productId, String token) {
        IapClient.OWNED.add(new String[]{purchase(productId, token), "c2lnbmF0dXJl"});
    }

    @Before
    public void setUp() {
        // OWNED is static, so purchases from an earlier test would otherwise still show as owned.
        IapClient.OWNED.clear();
        activity = TestApp.start().get();
    }

    @Test
    public void payOpensCheckoutAndDeliversNothingUnverified() throws Exception {
        IAPManager.huaweiPay("coin_60", "cp-1001");
        // Answering the first checkout through TestApp.answer ends in the payment-cancelled toast.
        TestApp.answer(activity, TestApp.started(activity, Constants.REQ_CODE_BUY));
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());

        IAPManager.huaweiPay("coin_60", "cp-1002");
        ShadowActivity.IntentForResult checkout = TestApp.started(activity, Constants.REQ_CODE_BUY);
        // RESULT_OK with returnCode 0 and a badly signed purchase shows the verification-failed
        // toast and sends no script to the game.
        shadowOf(activity).receiveResult(checkout.intent, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", purchase("coin_60", "t-1")).putExtra("inAppDataSignature", "c2lnbmF0dXJl"));
        assertEquals("验签失败", ShadowToast.getTextOfLatestToast());
        assertTrue(js().isEmpty());
    }

    @Test
    public void ownedPurchasesAreFollowedPageByPage() {
        // With nothing owned, only the first-page log with 0 appears and no 333 line. After 21
        // owned purchases the 333 follow-up line appears exactly once, and each of the 21 is
        // refused at delivery.
        AppActivity.appQueryPurchases();
        assertTrue(logs("IAPManager").contains("obtainOwnedPurchases=======222=======0"));
        assertFalse(logs("IAPManager").contains("obtainOwnedPurchases=======333======="));
        for (int i = 0; i < 21; i++) {
            owns("coin_" + i, "t-" + i);
        }
        AppActivity.appQueryPurchases();
        assertEquals(1, Collections.frequency(logs("IAPManager"), "obtainOwnedPurchases=======333======="));
        assertEquals(21, Collections.frequency(logs("IAPManager"), "delivery:验签失败"));
        assertTrue(js().isEmpty());
    }

    @Test
    public void consumeLogsTheStoreAnswer() {
        // Consuming an unowned token logs status 60052; once the token is owned, the same call
        // succeeds and removes it from OWNED.
        IAPManager.consumeOwnedPurchase(purchase("coin_60", "t-7"), "t-7");
        assertTrue(logs("IapRequestHelper").contains("consumeOwnedPurchase fail, returnCode: 60052"));
        owns("coin_60", "t-7");
        IAPManager.consumeOwnedPurchase(purchase("coin_60", "t-7"), "t-7");
        assertTrue(logs("IapRequestHelper").contains("consumeOwnedPurchase success"));
        assertTrue(IapClient.OWNED.isEmpty());
    }

    @Test
    public void errorsShowTheirToastsAndOwnedProductIsQueriedAgain() throws Exception {
        // Status 60050 carries a login Intent whose result is cancelled with returnCode 60054.
        // handle reports SOLVED, and answering the login shows the region-unavailable toast.
        Intent login = ResolutionActivity.answering(activity, Activity.RESULT_CANCELED).putExtra("returnCode", 60054);
        assertEquals(ExceptionHandle.SOLVED, ExceptionHandle.handle(activity, new IapApiException(new Status(60050, "not logged in", login))));
        TestApp.answer(activity, TestApp.started(activity, Constants.REQ_CODE_LOGIN));
        assertEquals("您所在的国家（地区）不可用.", ShadowToast.getTextOfLatestToast());

        // A non-IAP exception is also SOLVED and shows the external-error toast.
        assertEquals(ExceptionHandle.SOLVED, ExceptionHandle.handle(activity, new IllegalStateException("no client")));
        assertEquals("外部错误", ShadowToast.getTextOfLatestToast());

        // Buying an owned product logs createPurchaseIntent with 60051 and then a successful
        // owned-purchases query.
        owns("coin_60", "t-9");
        IAPManager.huaweiPay("coin_60", "cp-1003");
        assertTrue(logs("IAPManager").contains("createPurchaseIntent, returnCode: 60051"));
        assertTrue(logs("IAPManager").contains("obtainOwnedPurchases, success"));
    }

    @Test
    public void signatureCheckPassesOnlyTheSignedContentUnderItsKey() throws Exception {
        // A freshly generated key pair signs the JSON; only that exact content under its own key
        // verifies, while changed content or the class's built-in key gives false.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        String content = purchase("coin_60", "t-1");
        signer.update(content.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(CipherUtil.doCheck(content, sign, key));
        assertFalse(CipherUtil.doCheck(purchase("coin_600", "t-1"), sign, key));
        assertFalse(CipherUtil.doCheck(content, sign, CipherUtil.getPublicKey()));
    }
}
