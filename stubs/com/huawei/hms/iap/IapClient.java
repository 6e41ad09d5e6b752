// Stand-in for HMS's com.huawei.hms.iap.IapClient: answers as a device without HMS Core would, so
// the environment is never ready for Huawei in-app payments, unless a test's own call says HMS is
// there; even then nothing is ever owned, so nothing gets paid.
package com.huawei.hms.iap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;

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
        return Task.forException(new IllegalStateException("HMS Core is not available on this device"));
    }

    /** The purchases the signed-in Huawei account owns: none. */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq request) {
        return Task.forResult(new OwnedPurchasesResult());
    }
}
