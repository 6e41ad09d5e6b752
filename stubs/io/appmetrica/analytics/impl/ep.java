// Stands in for AppMetrica's internal io.appmetrica.analytics.impl.ep: a task of the library.
package io.appmetrica.analytics.impl;

public interface ep extends Runnable {
}
