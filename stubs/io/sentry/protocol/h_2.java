// Stands in for Sentry's obfuscated io.sentry.protocol.h (FeatureFlags, the flags reported with an event).
package io.sentry.protocol;

public final class h_2 {
}
