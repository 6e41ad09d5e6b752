// Stands in for Sentry's obfuscated io.sentry.y0 (IScopes, the scopes an integration reports to).
package io.sentry;

public interface y0_2 {
}
