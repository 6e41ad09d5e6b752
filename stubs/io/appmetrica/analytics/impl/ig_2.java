// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.ig_2: the static a(jg_2, tg_2)
// that push.dispatch.NotificationTask kind 28 runs attaches the task to its owner.
package io.appmetrica.analytics.impl;

public class ig_2 {
    public static void a(jg_2 owner, tg_2 task) {
        task.owner = owner;
    }
}
