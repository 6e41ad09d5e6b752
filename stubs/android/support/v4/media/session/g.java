// Stands in for media-compat's obfuscated IMediaControllerCallback stub class android.support.v4.media.session.g.
package android.support.v4.media.session;

public class g {
    /** Read by the proxies when a transaction is not taken; no meaning beyond that. */
    public static int b;
}
