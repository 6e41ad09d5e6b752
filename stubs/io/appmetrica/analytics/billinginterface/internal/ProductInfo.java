// Stands in for AppMetrica's io.appmetrica.analytics.billinginterface.internal.ProductInfo (AppMetrica
// is not on the classpath): the purchased product reported by the billing module; only its type is
// named by push.dispatch.NotificationTask kind 11.
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
}
