// Stands in for AppMetrica's io.appmetrica.analytics.idsync.internal.model.RequestConfig (AppMetrica
// is not on the classpath): an id-sync request setting; only its type is named by
// push.dispatch.NotificationTask kind 19.
package io.appmetrica.analytics.idsync.internal.model;

public class RequestConfig {
}
