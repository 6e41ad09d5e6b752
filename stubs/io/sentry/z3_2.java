// Stands in for Sentry's obfuscated io.sentry.z3 (SendCachedEnvelopeFireAndForgetIntegration's
// SendFireAndForgetFactory): m creates the sender for the cache dir, o checks the dir path.
package io.sentry;

public interface z3_2 {
    androidx.fragment.app.e_2 m(y0_2 scopes, SentryOptions options);

    boolean o(String dirPath, ILogger logger);
}
