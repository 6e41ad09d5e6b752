// Stands in for Sentry's obfuscated io.sentry.util.a (the shrunk AutoClosableReentrantLock): a() locks
// and gives a token whose close() unlocks.
package io.sentry.util;

public final class a_2 extends AutoClosableReentrantLock {
}
