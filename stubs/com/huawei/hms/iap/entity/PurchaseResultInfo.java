// Stand-in for HMS's com.huawei.hms.iap.entity.PurchaseResultInfo: how the payment screen ended
// (an OrderStatusCode) and, when bought, the purchase's JSON data.
package com.huawei.hms.iap.entity;

public final class PurchaseResultInfo {
    private final int returnCode;
    private final String inAppPurchaseData;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }
}
