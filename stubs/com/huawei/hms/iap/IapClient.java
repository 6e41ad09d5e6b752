// Stand-in for HMS's com.huawei.hms.iap.IapClient: answers as a device without HMS Core would, so
// the environment is never ready for Huawei in-app payments.
package com.huawei.hms.iap;

import com.huawei.hmf.tasks.Task;

public final class IapClient {
    IapClient() {
    }

    public Task<Object> isEnvReady() {
        return Task.forException(new IllegalStateException("HMS Core is not available on this device"));
    }
}
