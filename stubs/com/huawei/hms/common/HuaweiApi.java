// Stand-in for HMS's com.huawei.hms.common.HuaweiApi: the client of an HMS Core service. This
// machine has no HMS Core, so every call it writes fails, as on a device without Huawei services.
package com.huawei.hms.common;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HuaweiApi {
    private final Context context;

    public HuaweiApi(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <T> Task<T> doWrite(Object request) {
        return Task.forException(new IllegalStateException("HMS Core is not available on this device"));
    }
}
