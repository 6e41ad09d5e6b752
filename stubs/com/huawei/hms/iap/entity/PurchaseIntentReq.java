// Stand-in for HMS's com.huawei.hms.iap.entity.PurchaseIntentReq: the purchase of one product of one
// price type (0 consumable, 1 non-consumable, 2 subscription), with the developer's payload.
package com.huawei.hms.iap.entity;

public final class PurchaseIntentReq {
    private String productId;
    private int priceType;
    private String developerPayload;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
