// Stands in for io.sentry.l6_2 of the app's shrunk build (Sentry's span context; Sentry is not on the
// classpath): a_4 the trace id and b the span id, as io.sentry.v3 kind 7 reads them.
package io.sentry;

import io.sentry.protocol.SentryId;
import java.util.UUID;

public class l6_2 {
    public SentryId a_4 = new SentryId();
    public String b = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
}
