// Stands in for media-compat's obfuscated MediaControllerCompat.MediaControllerImplApi21
// (android.support.v4.media.session.h here): the framework controller of a session token, and the
// callbacks waiting for the session's extra binder.
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.RemoteException;

import androidx.mediarouter.app.r_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class h_2 {
    /** The session's extra binder as the controller sees it; callbacks register on it. */
    public interface ExtraSession {
        void t(g callback) throws RemoteException;

        void Q(g callback) throws RemoteException;
    }

    /** The session token and, once it is known, the session's extra binder. */
    public static final class TokenRef {
        public final MediaSessionCompat.Token token;
        public ExtraSession session;

        TokenRef(MediaSessionCompat.Token token) {
            this.token = token;
        }

        public ExtraSession a() {
            return session;
        }
    }

    public final MediaController a;
    public final Object b = new Object();
    public final List<r_2> c = new ArrayList<>();
    public final HashMap<r_2, g> d = new HashMap<>();
    public final TokenRef e;

    public h_2(Context context, MediaSessionCompat.Token token) {
        this.e = new TokenRef(token);
        // Unlike media-compat, this stub never asks the session for its extra binder, so e.session
        // stays null until it is assigned.
        this.a = new MediaController(context, (MediaSession.Token) token.getToken());
    }

    /** Unregisters a callback from the framework controller and from the extra binder. */
    public void b(r_2 callback) {
        a.unregisterCallback(callback.a);
        synchronized (b) {
            ExtraSession session = e.a();
            if (session != null) {
                try {
                    g stub = d.remove(callback);
                    if (stub != null) {
                        callback.c = null;
                        session.Q(stub);
                    }
                } catch (RemoteException ignored) {
                    // the session is gone; nothing left to unregister from
                }
            } else {
                c.remove(callback);
            }
        }
    }
}
