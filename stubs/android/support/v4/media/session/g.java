// Stands in for media-compat's obfuscated IMediaControllerCallback stub class android.support.v4.media.session.g.
package android.support.v4.media.session;

public class g {
    /** Read by the proxies when a transaction is not taken; no meaning beyond that. */
    public static int b;

    /** The controller callback this binder callback forwards to. */
    public androidx.mediarouter.app.r_2 a;

    public g() {
    }

    public g(androidx.mediarouter.app.r_2 callback) {
        this.a = callback;
    }
}
