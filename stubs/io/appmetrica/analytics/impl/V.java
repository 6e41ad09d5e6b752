// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.V: the value that
// push.dispatch.NotificationTask kind 25 hands to Eb.a(Eb, V).
package io.appmetrica.analytics.impl;

public class V {
}
