// Stand-in for Huawei's IAP SDK (not served).
package com.huawei.hms.iap.entity;

/**
 * Price type is write-only, unlike the SDK's.
 */
public class OwnedPurchasesReq {
    private int priceType;
    private String continuationToken;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getContinuationToken() {
        return continuationToken;
    }

    public void setContinuationToken(String continuationToken) {
        this.continuationToken = continuationToken;
    }
}
