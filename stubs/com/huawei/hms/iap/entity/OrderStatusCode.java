// Stand-in for HMS's com.huawei.hms.iap.entity.OrderStatusCode: the return codes of a purchase that
// the app reads.
package com.huawei.hms.iap.entity;

public final class OrderStatusCode {
    public static final int ORDER_STATE_SUCCESS = 0;
    public static final int ORDER_STATE_CANCEL = 60000;

    private OrderStatusCode() {
    }
}
