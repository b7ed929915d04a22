// Stand-in for Huawei's IAP SDK (not served).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
