// Stand-in for HMS's com.huawei.hms.iap.entity.OwnedPurchasesReq: the query of an account's owned
// purchases of one price type (0 consumable, 1 non-consumable, 2 subscription).
package com.huawei.hms.iap.entity;

public final class OwnedPurchasesReq {
    private int priceType;

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
