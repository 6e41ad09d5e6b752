// Stands in for Sentry's obfuscated io.sentry.l2 (NoOpScopes): a is the shared instance that reports nothing.
package io.sentry;

public final class l2_2 implements y0_2 {
    public static final l2_2 a = new l2_2();

    private l2_2() {
    }
}
