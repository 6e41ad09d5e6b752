// Stand-in for HMS's com.huawei.hms.iap.entity.PurchaseIntentResult: the answer of
// IapClient.createPurchaseIntent, whose status opens the payment screen.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public final class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
