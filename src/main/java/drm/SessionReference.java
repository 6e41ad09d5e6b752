package drm;

import android.os.Looper;

import androidx.media3.common.Format;

import java.util.HashSet;
import java.util.Set;

/**
 * A DRM session taken in advance for a format: acquired from its manager while the manager is
 * prepared and the reference not yet released.
 */
public class SessionReference {
    public final Manager manager;
    public final Object eventDispatcher;
    /**
     * Once released, this reference is not to acquire a session.
     */
    public boolean released;
    public Object session;

    public SessionReference(Manager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }

    /**
     * Counts prepare calls, keeps the playback looper and the references holding sessions.
     */
    public static class Manager {
        public int prepareCount;
        public Looper playbackLooper;
        /**
         * Being a set, it holds each reference at most once.
         */
        public final Set<SessionReference> references = new HashSet<>();

        /**
         * The session stands for the format's DRM init data (null when the format is clear); no
         * key request is made here.
         */
        public Object acquireSession(Looper looper, Object eventDispatcher, Format format, boolean shouldReleasePreacquired) {
            // A clear format, which has no DRM init data, gives a null session.
            return format.drmInitData;
        }
    }
}
