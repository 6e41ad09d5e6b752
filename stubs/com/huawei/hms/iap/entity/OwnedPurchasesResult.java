// Stand-in for HMS's com.huawei.hms.iap.entity.OwnedPurchasesResult: the owned purchases (JSON
// purchase data, each with its signature at the same index); empty when nothing is owned.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

public final class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList = new ArrayList<>();
    private final List<String> inAppSignature = new ArrayList<>();

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }
}
