// Stands in for AppMetrica's internal io.appmetrica.analytics.idsync.impl.p_2: the statics that
// push.dispatch.NotificationTask kinds 19/20 run record the request config on the instance and the
// instance on its y_2 owner; no request is made.
package io.appmetrica.analytics.idsync.impl;

import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

public class p_2 {
    public RequestConfig config;

    public static void a(p_2 target, RequestConfig config) {
        target.config = config;
    }

    public static void a(y_2 owner, p_2 target) {
        owner.current = target;
    }
}
