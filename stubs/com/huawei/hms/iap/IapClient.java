// Stand-in for HMS's com.huawei.hms.iap.IapClient: answers as a device without HMS Core would, so
// the environment is never ready for Huawei in-app payments, unless a test's own call says HMS is
// there; even then nothing is ever owned, and a purchase opens AppGallery's payment screen (an
// intent that nothing on this machine answers; under Robolectric it is only recorded as started, and
// a test plays the user who cancels), whose answer without purchase data reads as cancelled, so
// nothing gets paid.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public final class IapClient {
    private static boolean envReady;

    IapClient() {
    }

    /** Test-only: makes this machine a device with HMS Core (the IAP environment ready). */
    public static void setEnvReady(boolean ready) {
        envReady = ready;
    }

    public Task<Object> isEnvReady() {
        if (envReady) {
            return Task.forResult(new IsEnvReadyResult());
        }
        // Fails with an IllegalStateException, not an IapApiException, so callers get no HMS
        // status code.
        return Task.forException(new IllegalStateException("HMS Core is not available on this device"));
    }

    /** The purchases the signed-in Huawei account owns: none. */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        // The request's price type is ignored; every type owns nothing.
        return Task.forResult(new OwnedPurchasesResult());
    }

    /** The payment screen of the request's product (action named by this stand-in), to start for a result. */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq request) {
        Intent pay = new Intent("standin.huawei.iap.PAY")
                .putExtra("productId", request.getProductId())
                .putExtra("priceType", request.getPriceType())
                .putExtra("developerPayload", request.getDeveloperPayload());
        return Task.forResult(new PurchaseIntentResult(new Status(0, pay)));
    }

    /** The payment screen's answer: bought only where it carries purchase data, else cancelled. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        String purchase = data == null ? null : data.getStringExtra("inAppPurchaseData");
        return new PurchaseResultInfo(purchase == null ? OrderStatusCode.ORDER_STATE_CANCEL
                : OrderStatusCode.ORDER_STATE_SUCCESS, purchase);
    }
}
