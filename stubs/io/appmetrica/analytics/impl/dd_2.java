// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.dd_2: the static a(dd_2, List)
// that push.dispatch.NotificationTask kind 27 runs keeps the list on the instance; nothing is sent.
package io.appmetrica.analytics.impl;

import java.util.List;

public class dd_2 {
    public List<?> items;

    public static void a(dd_2 target, List<?> items) {
        target.items = items;
    }
}
