// Stand-in for HMS's com.huawei.hms.iap.Iap: gives the IAP client of a device without HMS Core.
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new IapClient();
    }
}
