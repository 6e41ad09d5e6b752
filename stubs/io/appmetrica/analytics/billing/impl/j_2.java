// Stands in for AppMetrica's internal io.appmetrica.analytics.billing.impl.j_2: the static
// a(j_2, ProductInfo) that push.dispatch.NotificationTask kind 11 runs records the product on the
// instance; nothing is sent.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j_2 {
    public ProductInfo lastProduct;

    public static void a(j_2 target, ProductInfo product) {
        target.lastProduct = product;
    }
}
