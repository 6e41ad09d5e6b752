// Stand-in for HMS's com.huawei.hms.iap.entity.IsEnvReadyResult: the answer of IapClient.isEnvReady
// when the Huawei payment environment is ready.
package com.huawei.hms.iap.entity;

public final class IsEnvReadyResult {
    public IsEnvReadyResult() {
    }
}
