// Stands in for Sentry's obfuscated io.sentry.u (the directory processor that picks which cached files it sends).
package io.sentry;

public abstract class u_2 {
    /** Whether a file of this name in the cache directory is one to process. */
    public abstract boolean a(String name);
}
