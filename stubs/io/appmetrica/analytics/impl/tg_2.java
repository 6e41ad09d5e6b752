// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.tg_2: the task that
// push.dispatch.NotificationTask kinds 28 and above hand to ig_2.a / jg_2.b; it keeps its
// outcome.
package io.appmetrica.analytics.impl;

public class tg_2 {
    public jg_2 owner;
    public Throwable error;
}
