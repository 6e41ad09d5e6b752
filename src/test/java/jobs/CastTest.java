package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ru.obsavel.android.cast.ExpandedCastActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.PlayPromoVideoActivity;
import ru.obsavel.android.ui.activity.SplashActivity;
import start.Program;

/**
 * Job: play an episode to a connected Cast session. No Cast device can be had here, and the served
 * cast framework gives no session under Robolectric: the session the framework would hand the code
 * (CastContext → SessionManager → CastSession → RemoteMediaClient) is a plain stand-in made by the
 * shadows below; it keeps what the app loads into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CastTest.StandInCastContext.class, CastTest.StandInSessionManager.class,
        CastTest.StandInSession.class, CastTest.StandInMediaClient.class})
public class CastTest {

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            Program.server();
            startedHere = true;
        } catch (java.net.BindException e) {
            // The shadows give this class its own sandbox, so its start.Program is another copy: the
            // server another test class started in this run already answers on the port.
        }
    }

    private static boolean startedHere;

    /** Frees the port for the test classes of the other sandbox, whose start.Program is not this one. */
    @AfterClass
    public static void stopServer() throws Exception {
        if (startedHere) {
            Program.server().stop();
        }
    }

    @Test
    public void playGoesToTheSessionWhenOneIsConnectedElseToTheLocalPlayer() throws Exception {
        MovieActivity movie = openMovie(openMain(), 101);
        movie.coverView.performClick();
        Program.idleUntil("an activity to start", () -> shadowOf(movie).peekNextStartedActivity() != null);
        assertEquals(PlayPromoVideoActivity.class.getName(),
                shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
        assertTrue(StandInMediaClient.loaded.isEmpty());

        StandInCastContext.connected = true;
        movie.coverView.performClick();
        Program.idleUntil("the media loaded into the session", () -> !StandInMediaClient.loaded.isEmpty());
        MediaInfo media = StandInMediaClient.loaded.get(0).getMediaInfo();
        assertEquals("http://127.0.0.1:8080/media/video/101_s1e1.mp4", media.getContentId());
        assertEquals("Тихий берег", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(0L, StandInMediaClient.loaded.get(0).getCurrentTime());
        assertEquals(ExpandedCastActivity.class.getName(),
                shadowOf(movie).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Program.idleUntil("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Program.follow(splash, MainActivity.class);
        // Robolectric's default network has no capabilities; the app plays only with internet access.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return main;
    }

    private static MovieActivity openMovie(MainActivity main, int id) {
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", id)).setup().get();
        Program.idleUntil("the movie's detail", () -> movie.getPresenter().getMovieDetail() != null
                && movie.coverView.playBtn.getVisibility() == android.view.View.VISIBLE);
        return movie;
    }

    // ------------------------------------------------------------------ the stand-in Cast session

    @Implements(CastContext.class)
    public static class StandInCastContext {
        static boolean connected;

        @Implementation
        protected static CastContext getSharedInstance(Context context) {
            return ReflectionHelpers.callConstructor(CastContext.class,
                    ClassParameter.from(Context.class, context), ClassParameter.from(com.google.android.gms.cast.framework.CastOptions.class, null),
                    ClassParameter.from(List.class, null), ClassParameter.from(cls("com.google.android.gms.internal.cast.zzbd"), null),
                    ClassParameter.from(cls("com.google.android.gms.cast.internal.zzn"), null));
        }

        @Implementation
        protected void __constructor__(Context c, com.google.android.gms.cast.framework.CastOptions o, List<?> l,
                @ClassName("com.google.android.gms.internal.cast.zzbd") Object a, @ClassName("com.google.android.gms.cast.internal.zzn") Object b) {
        }

        /** The options the app's CastOptionsProvider gives; the main screen's cast button reads them. */
        @Implementation
        protected com.google.android.gms.cast.framework.CastOptions getCastOptions() {
            return new ru.obsavel.android.cast.CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        }

        @Implementation
        protected androidx.mediarouter.media.MediaRouteSelector getMergedSelector() {
            return androidx.mediarouter.media.MediaRouteSelector.EMPTY;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return ReflectionHelpers.callConstructor(SessionManager.class,
                    ClassParameter.from(cls("com.google.android.gms.cast.framework.zzam"), null),
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        }
    }

    @Implements(SessionManager.class)
    public static class StandInSessionManager {
        @Implementation
        protected void __constructor__(@ClassName("com.google.android.gms.cast.framework.zzam") Object service, Context context) {
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            if (!StandInCastContext.connected) return null;
            // The served CastSession cannot be instrumented (its constructor fails verification once
            // rewritten), so it is made without running one and given the stand-in media client.
            try {
                java.lang.reflect.Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                unsafeField.setAccessible(true);
                sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
                CastSession session = (CastSession) unsafe.allocateInstance(CastSession.class);
                java.lang.reflect.Method init = Session.class.getDeclaredMethod("$$robo$init");
                init.setAccessible(true);
                init.invoke(session);
                RemoteMediaClient client = ReflectionHelpers.callConstructor(RemoteMediaClient.class,
                        ClassParameter.from(cls("com.google.android.gms.cast.internal.zzas"), null));
                for (java.lang.reflect.Field f : CastSession.class.getDeclaredFields()) {
                    if (f.getType() == RemoteMediaClient.class) {
                        f.setAccessible(true);
                        f.set(session, client);
                    }
                }
                return session;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Implements(Session.class)
    public static class StandInSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {
        }

        @Implementation
        protected boolean isConnected() {
            return StandInCastContext.connected;
        }
    }

    @Implements(RemoteMediaClient.class)
    public static class StandInMediaClient {
        static final List<MediaLoadRequestData> loaded = new ArrayList<>();

        @Implementation
        protected void __constructor__(@ClassName("com.google.android.gms.cast.internal.zzas") Object channel) {
        }

        @Implementation
        protected com.google.android.gms.common.api.PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            loaded.add(request);
            return null;
        }

        @Implementation
        protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long periodMs) {
            return true;
        }

        @Implementation
        protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        }
    }

    private static Class<?> cls(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
