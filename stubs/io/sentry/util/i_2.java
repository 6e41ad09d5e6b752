// Stands in for io.sentry.util.i_2 of the app's shrunk build: Sentry's SentryRandom; a() gives the
// current thread's random source, b fills an array with random bytes.
package io.sentry.util;

import java.util.concurrent.ThreadLocalRandom;

public final class i_2 {
    private static final ThreadLocal<i_2> CURRENT = ThreadLocal.withInitial(i_2::new);

    public static i_2 a() {
        return CURRENT.get();
    }

    public void b(byte[] bytes) {
        ThreadLocalRandom.current().nextBytes(bytes);
    }
}
