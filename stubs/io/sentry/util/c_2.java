// Stand-in for io.sentry.util.c_2 of the app's shrunk build: Sentry's JsonSerializationUtils.
// a gives the byte size of an event once serialized; with no serializer nothing is written and
// the size is 0.
package io.sentry.util;

public final class c_2 {
    private c_2() {
    }

    public static long a(Object serializer, Object logger, Object event) {
        // Always 0, whatever the arguments; Sentry serializes the event and counts bytes.
        return 0L;
    }
}
