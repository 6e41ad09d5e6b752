// Stand-in for HMS's com.huawei.hms.iap.entity.InAppPurchaseData: one purchase's JSON data
// (purchaseState: 0 purchased, 1 cancelled, 2 refunded).
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class InAppPurchaseData {
    private final int purchaseState;

    public InAppPurchaseData(String json) throws JSONException {
        purchaseState = new JSONObject(json).optInt("purchaseState", -1);
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
