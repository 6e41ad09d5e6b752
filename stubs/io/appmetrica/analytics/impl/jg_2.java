// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.jg_2: the static b(tg_2, Throwable)
// that push.dispatch.NotificationTask's last kind runs records the error on the task.
package io.appmetrica.analytics.impl;

public class jg_2 {
    public static void b(tg_2 task, Throwable error) {
        task.error = error;
    }
}
