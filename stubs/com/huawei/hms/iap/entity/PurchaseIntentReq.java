// Stand-in for Huawei's IAP SDK (not served).
package com.huawei.hms.iap.entity;

/**
 * Price type and payload are write-only; the SDK's have getters.
 */
public class PurchaseIntentReq {
    private String productId;
    private int priceType;
    private String developerPayload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
