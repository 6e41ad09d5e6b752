// Stands in for AppMetrica's internal io.appmetrica.analytics.idsync.impl.y_2: the id-sync owner
// that push.dispatch.NotificationTask kind 20 hands a p_2 to (see p_2.a(y_2, p_2)).
package io.appmetrica.analytics.idsync.impl;

public class y_2 {
    public p_2 current;
}
