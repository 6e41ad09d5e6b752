// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.Eb: the static a(Eb, V) that
// push.dispatch.NotificationTask kind 25 runs records the value on the instance; nothing is sent.
package io.appmetrica.analytics.impl;

public class Eb {
    public V last;

    public static void a(Eb target, V value) {
        target.last = value;
    }
}
