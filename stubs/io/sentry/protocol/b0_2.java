// Stand-in for io.sentry.protocol.b0_2 of the app's shrunk build: a Sentry stack trace
// (SentryStackTrace); a is its list of frames.
package io.sentry.protocol;

import java.util.List;

public class b0_2 {
    public List<Object> a;
}
