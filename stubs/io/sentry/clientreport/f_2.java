// Stands in for io.sentry.clientreport.f_2 of the app's shrunk build: Sentry's client report
// recorder, which counts dropped envelopes, items and events and attaches the report to an
// outgoing envelope.
package io.sentry.clientreport;

import com.google.android.gms.internal.measurement.f3_2;

import io.sentry.l_2;
import io.sentry.q4_2;

public interface f_2 {
    void A(d_2 reason, q4_2 envelope);

    void h(d_2 reason, l_2 category);

    void i(d_2 reason, f3_2 item);

    void u(d_2 reason, l_2 category, long quantity);

    f3_2 o(f3_2 envelope);
}
