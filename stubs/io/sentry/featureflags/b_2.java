// Stands in for Sentry's obfuscated io.sentry.featureflags.b (IFeatureFlagBuffer): clone_2 copies the
// buffer, g gives its flags (null when none).
package io.sentry.featureflags;

public interface b_2 {
    b_2 clone_2();

    io.sentry.protocol.h_2 g();
}
