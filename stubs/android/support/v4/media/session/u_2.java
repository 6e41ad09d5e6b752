// Stands in for android.support.v4.media.session.u_2 of the app's shrunk build: the support
// library's MediaSessionCompat.MediaSessionImplApi21 under its shrunk name; b is the session token.
package android.support.v4.media.session;

public class u_2 {
    public MediaSessionCompat.Token b;
}
