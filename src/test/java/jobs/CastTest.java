/*
 * Drives the app's casting paths under Robolectric against the local server from start.Program. A
 * tap on a movie's cover either goes to the promo and local player or loads media into a Cast
 * session; a DRM movie gets a refusal dialog; a TV found on the network is picked from the main
 * screen's menu and then driven from the cast notification; and the expanded controls toggle
 * playback. The four nested shadows replace CastContext, SessionManager, Session and
 * RemoteMediaClient. StandInCastContext.connected decides whether a session exists at all.
 * StandInMediaClient records every load and toggle in static fields that nothing here clears, so
 * each test reads the count before it acts.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import qe.Tv;
import qe.q_2;
import ru.obsavel.android.cast.ExpandedCastActivity;
import ru.obsavel.android.cast.VideoCastActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.PlayPromoVideoActivity;
import ru.tv1.kino.R;
import start.Program;

/**
 * Jobs: play an episode to a connected Cast session, or locally without one; a DRM episode is refused on
 * a Cast session; a Smart View TV on the network is chosen from the main screen's menu, and the cast
 * notification names it and its play/pause and stop reach it; the expanded controls pause the session.
 * No Cast device or Smart View TV can be had here, and the served cast framework gives no session under
 * Robolectric: the session the framework would hand the code (CastContext → SessionManager → CastSession →
 * RemoteMediaClient) is a plain stand-in made by the shadows below, which keeps what the app loads into it;
 * the Smart View TV is the stand-in qe.Tv, which the test puts on the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CastTest.StandInCastContext.class, CastTest.StandInSessionManager.class,
        CastTest.StandInSession.class, CastTest.StandInMediaClient.class})
public class CastTest {

    // Program.server() is called to start the shared server. When the port is already bound, the
    // class uses whichever server holds it, and startedHere stays false.
    @BeforeClass
    public static void startServer() throws Exception {
        try {
            Program.server();
            startedHere = true;
        } catch (java.net.BindException e) {
            // Another sandbox's start.Program already serves the port in this run.
        }
    }

    // Set only when this class's own call bound the port, so that stopServer stops only a server
    // this class owns.
    private static boolean startedHere;

    @AfterClass
    public static void stopServer() throws Exception {
        // A server this class did not start stays up, because other tests in the run still fetch
        // from it.
        if (startedHere) {
            Program.server().stop();
        }
    }

    @Test
    public void playGoesToTheSessionWhenOneIsConnectedElseToTheLocalPlayer() throws Exception {
        // With no session, the tap must start the promo activity and load nothing into the media
        // client. loadedBefore keeps loads from earlier tests out of the count.
        StandInCastContext.connected = false;
        MovieActivity movie = openMovie(openMain(), 101);
        int loadedBefore = StandInMediaClient.loaded.size();
        movie.coverView.performClick();
        Intent promo = nextStarted(movie);
        assertEquals(PlayPromoVideoActivity.class.getName(), promo.getComponent().getClassName());
        assertEquals(loadedBefore, StandInMediaClient.loaded.size());
        Robolectric.buildActivity(PlayPromoVideoActivity.class, promo).setup(); // the player opens, and the user comes back

        // With connected true, getCurrentCastSession hands out a session, so the same tap must
        // reach StandInMediaClient.load, which appends the request to loaded.
        StandInCastContext.connected = true;
        movie.coverView.performClick();
        // The load can follow network calls, so the looper is idled until the list grows instead
        // of being checked at once.
        Program.idleUntil("the media loaded into the session", () -> StandInMediaClient.loaded.size() > loadedBefore);
        // Index loadedBefore is this test's first request. For example, with 2 earlier loads it
        // reads index 2.
        MediaInfo media = StandInMediaClient.loaded.get(loadedBefore).getMediaInfo();
        assertEquals("http://127.0.0.1:8080/media/video/101_s1e1.mp4", media.getContentId());
        assertEquals("Тихий берег", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        // A start time of 0 means the episode is loaded from its beginning.
        assertEquals(0L, StandInMediaClient.loaded.get(loadedBefore).getCurrentTime());
        // After a load, the page must open the expanded controls rather than a local player.
        assertEquals(ExpandedCastActivity.class.getName(), nextStarted(movie).getComponent().getClassName());
    }

    @Test
    public void drmEpisodeIsRefusedOnCast() throws Exception {
        MainActivity main = openMain();
        Program.signIn("79007654321"); // subscribed: the protected movie 104 is open to this user
        MovieActivity movie = openMovie(main, 104);
        StandInCastContext.connected = true;
        int loadedBefore = StandInMediaClient.loaded.size();
        movie.coverView.performClick();
        String refusal = movie.getString(R.string.chromecast_drm_not_supported_message);
        // The refusal is matched by its message text, read through message(), and only on an
        // AlertDialog that is showing, since another dialog may be the latest one.
        Program.idleUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && refusal.equals(message((AlertDialog) ShadowDialog.getLatestDialog())));
        assertEquals(loadedBefore, StandInMediaClient.loaded.size());
        // Every started activity is drained. An intent with a component here would be the expanded
        // controls, so only component-less intents may appear.
        for (Intent i; (i = shadowOf(movie).getNextStartedActivity()) != null; ) {
            assertNull("no expanded controls: " + i, i.getComponent()); // the main screen's permission request goes first
        }
    }

    @Test
    public void tvOnTheNetworkIsChosenFromTheMenuAndControlledFromTheNotification() throws Exception {
        StandInCastContext.connected = false;
        MainActivity main = openMain();
        // The options menu exists only after the main screen has built it, so the test waits for
        // it before reading the item.
        Program.await("the options menu", () -> main.getOptionsMenu() != null);
        MenuItem multiscreen = main.getOptionsMenu().findItem(R.id.multiscreen_menu_item);
        // The multiscreen item stays hidden while no TV has been found.
        assertFalse("no TV on the network", multiscreen.isVisible());

        // Tv.putOnNetwork announces a TV with an id and a display name, and the test then waits
        // for the menu item to turn visible.
        Tv tv = Tv.putOnNetwork("tv-1", "Samsung TV");
        Program.idleUntil("the TV to be found", multiscreen::isVisible);
        // The dialog shown before the menu action is kept so that waitNewDialog can tell the
        // device picker apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        main.getOptionsMenu().performIdentifierAction(R.id.multiscreen_menu_item, 0);
        ListView devices = ((AlertDialog) Program.waitNewDialog(before)).getListView();
        assertEquals("Samsung TV", devices.getAdapter().getItem(0));
        // Clicking the first entry, the TV's name, must connect to that TV.
        devices.performItemClick(null, 0, 0);
        assertTrue(tv.connected);

        MovieActivity movie = openMovie(main, 101);
        movie.coverView.performClick();
        // tv.received holds the TV's messages in order. events() maps each one to its a field, so
        // indexOf finds the playVideo message, and its c map carries the movie id.
        Program.idleUntil("the video sent to the TV", () -> events(tv).contains("playVideo"));
        assertEquals(101, ((Map<?, ?>) tv.received.get(events(tv).indexOf("playVideo")).c).get("id"));
        assertEquals(VideoCastActivity.class.getName(), nextStarted(movie).getComponent().getClassName());
        NotificationManager nm = (NotificationManager) movie.getSystemService(Context.NOTIFICATION_SERVICE);
        // The cast notification is looked up by this id, and the same id is read again after each
        // action.
        Notification shown = shadowOf(nm).getNotification(-1293599761);
        assertEquals(movie.getString(R.string.ccl_casting_to_device, "Samsung TV"),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // actions[0] is play/pause. Sending its PendingIntent must make the app send pause to the
        // TV.
        shown.actions[0].actionIntent.send();
        Program.idleUntil("pause to reach the TV", () -> events(tv).contains("pause"));

        // The notification is read again before actions[1], stop, is sent. Stop must disconnect
        // the TV and remove the notification, so getNotification then returns null.
        shadowOf(nm).getNotification(-1293599761).actions[1].actionIntent.send();
        Program.idleUntil("the TV to be let go", () -> !tv.connected);
        assertNull(shadowOf(nm).getNotification(-1293599761));
    }

    @Test
    public void expandedControlsPauseTheSession() throws Exception {
        StandInCastContext.connected = true;
        MovieActivity movie = openMovie(openMain(), 101);
        movie.coverView.performClick();
        Intent started = nextStarted(movie);
        assertEquals(ExpandedCastActivity.class.getName(), started.getComponent().getClassName());
        ExpandedCastActivity controls = Robolectric.buildActivity(ExpandedCastActivity.class, started).setup().get();
        // The framework layout's play/pause toggle must call RemoteMediaClient.togglePlayback,
        // which the shadow counts in toggled.
        controls.findViewById(com.google.android.gms.cast.framework.R.id.button_play_pause_toggle).performClick();
        Program.idleUntil("the toggle to reach the session", () -> StandInMediaClient.toggled > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** The next activity started (the main screen's permission request goes first). */
    private static Intent nextStarted(android.app.Activity from) {
        // A one-element array lets the lambda hand back the intent it finds. Queued intents
        // without a component are consumed and skipped. The inner loop stops at the first intent
        // with a component or when the queue is empty, and idleUntil keeps idling until one is
        // found.
        Intent[] next = {null};
        Program.idleUntil("an activity to start", () -> {
            do next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    private static List<String> events(Tv tv) {
        List<String> events = new ArrayList<>();
        // Only each message's a field is kept, in arrival order, so callers can use contains and
        // indexOf on event names.
        for (q_2 message : tv.received) events.add(message.a);
        return events;
    }

    private static String message(AlertDialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        // Returns null when the dialog has no message view, so the caller's equals check fails
        // instead of throwing.
        return text == null ? null : text.getText().toString();
    }

    private static MainActivity openMain() {
        MainActivity main = Program.mainScreen();
        Program.online(main);
        return main;
    }

    private static MovieActivity openMovie(MainActivity main, int id) {
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", id)).setup().get();
        // The page counts as ready once the presenter holds the detail and the cover's play button
        // is visible, so that a following cover click is handled as play.
        Program.idleUntil("the movie's detail", () -> movie.getPresenter().getMovieDetail() != null
                && movie.coverView.playBtn.getVisibility() == android.view.View.VISIBLE);
        return movie;
    }

    // ------------------------------------------------------------------ the stand-in Cast session

    @Implements(CastContext.class)
    public static class StandInCastContext {
        /**
         * Read by getCurrentCastSession and Session.isConnected. The tests set it before tapping
         * the cover, and it keeps its value into later tests.
         */
        static boolean connected;

        @Implementation
        protected static CastContext getSharedInstance(Context context) {
            // Each call builds a new CastContext with null options and dependencies. Its
            // constructor is shadowed below to do nothing, so those nulls are never read.
            return ReflectionHelpers.callConstructor(CastContext.class,
                    ClassParameter.from(Context.class, context), ClassParameter.from(com.google.android.gms.cast.framework.CastOptions.class, null),
                    ClassParameter.from(List.class, null), ClassParameter.from(cls("com.google.android.gms.internal.cast.zzbd"), null),
                    ClassParameter.from(cls("com.google.android.gms.cast.internal.zzn"), null));
        }

        /**
         * Empty so that none of the real constructor's work runs.
         */
        @Implementation
        protected void __constructor__(Context c, com.google.android.gms.cast.framework.CastOptions o, List<?> l,
                @ClassName("com.google.android.gms.internal.cast.zzbd") Object a, @ClassName("com.google.android.gms.cast.internal.zzn") Object b) {
        }

        /** Options as CastOptionsProvider's defaults; the media route button reads them once the menu is made. */
        @Implementation
        protected com.google.android.gms.cast.framework.CastOptions getCastOptions() {
            return new com.google.android.gms.cast.framework.CastOptions.Builder().build();
        }

        /** No routes are discovered here; the button takes no selector then. */
        @Implementation
        protected androidx.mediarouter.media.MediaRouteSelector getMergedSelector() {
            return null;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            // Returns a new SessionManager on each call. Its constructor does nothing, so its
            // behaviour comes only from StandInSessionManager.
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

        /**
         * Listener registration is ignored, so no session events are sent. The app learns of a
         * session only by calling getCurrentCastSession.
         */
        @Implementation
        protected void addSessionManagerListener(com.google.android.gms.cast.framework.SessionManagerListener<?> listener, Class<?> type) {
        }

        @Implementation
        protected void removeSessionManagerListener(com.google.android.gms.cast.framework.SessionManagerListener<?> listener, Class<?> type) {
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            // While disconnected there is no session, so the play tap takes the local path.
            if (!StandInCastContext.connected) return null;
            // The served CastSession cannot be instrumented (its constructor fails verification once
            // rewritten), so it is made without running one and given the stand-in media client.
            try {
                // Unsafe.allocateInstance creates the object without running any constructor,
                // leaving its fields at their defaults. Session's $$robo$init is then invoked
                // reflectively to set up what Robolectric would set up on construction.
                java.lang.reflect.Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                unsafeField.setAccessible(true);
                sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
                CastSession session = (CastSession) unsafe.allocateInstance(CastSession.class);
                java.lang.reflect.Method init = Session.class.getDeclaredMethod("$$robo$init");
                init.setAccessible(true);
                init.invoke(session);
                // Each call makes a new session and a new client, but all clients share the static
                // loaded list and toggled count.
                RemoteMediaClient client = ReflectionHelpers.callConstructor(RemoteMediaClient.class,
                        ClassParameter.from(cls("com.google.android.gms.cast.internal.zzas"), null));
                // Fields are matched by type, not by name: each RemoteMediaClient field gets the
                // client, and each Set field gets an empty HashSet, so listeners can be added to a
                // non-null set.
                for (java.lang.reflect.Field f : CastSession.class.getDeclaredFields()) {
                    if (f.getType() == RemoteMediaClient.class) {
                        f.setAccessible(true);
                        f.set(session, client);
                    }
                    if (f.getType() == java.util.Set.class) { // its cast listeners, which the expanded controls add
                        f.setAccessible(true);
                        f.set(session, new java.util.HashSet<>());
                    }
                }
                return session;
            } catch (ReflectiveOperationException e) {
                // Any reflection failure fails the test and carries the cause.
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
            // Follows the same flag as getCurrentCastSession. With isConnecting always false, a
            // session is either fully connected or absent.
            return StandInCastContext.connected;
        }

        @Implementation
        protected boolean isConnecting() {
            return false;
        }
    }

    @Implements(RemoteMediaClient.class)
    public static class StandInMediaClient {
        /**
         * Every load request in order, across all tests in the run. Tests index it from a count
         * taken before they act.
         */
        static final List<MediaLoadRequestData> loaded = new ArrayList<>();
        /**
         * The number of togglePlayback calls. Its parity drives getPlayerState.
         */
        static int toggled;

        @Implementation
        protected void togglePlayback() {
            toggled++;
        }

        @Implementation
        protected boolean hasMediaSession() {
            // The client counts as having media once anything has been loaded.
            return !loaded.isEmpty();
        }

        @Implementation
        protected MediaInfo getMediaInfo() {
            // Gives the media of the most recent request, so the controls show what was loaded
            // last.
            return loaded.isEmpty() ? null : loaded.get(loaded.size() - 1).getMediaInfo();
        }

        @Implementation
        protected int getPlayerState() {
            if (loaded.isEmpty()) return MediaStatus.PLAYER_STATE_IDLE;
            // With nothing loaded the state is IDLE. Otherwise an even toggle count means PLAYING
            // and an odd one PAUSED: 0 toggles give PLAYING, 1 toggle gives PAUSED.
            return toggled % 2 == 0 ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        }

        @Implementation
        protected boolean isPlaying() {
            return getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
        }

        @Implementation
        protected boolean isPaused() {
            return getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
        }

        @Implementation
        protected MediaStatus getMediaStatus() {
            // There is no status object, and the getters below report fixed zeros and false, so
            // the controls show no progress, buffering, live or ad state.
            return null;
        }

        @Implementation
        protected int getIdleReason() {
            return 0;
        }

        @Implementation
        protected boolean isBuffering() {
            return false;
        }

        @Implementation
        protected boolean isLiveStream() {
            return false;
        }

        @Implementation
        protected boolean isLoadingNextItem() {
            return false;
        }

        @Implementation
        protected boolean isPlayingAd() {
            return false;
        }

        @Implementation
        protected long getApproximateStreamPosition() {
            return 0;
        }

        @Implementation
        protected long getApproximateAdBreakClipPositionMs() {
            return 0;
        }

        @Implementation
        protected long getStreamDuration() {
            return 0;
        }

        /** What the queue and ad controls ask of the status (previous/next items, ads): none here. */
        @Implementation
        protected boolean zzs() {
            return false;
        }

        @Implementation
        protected boolean zzt() {
            return false;
        }

        @Implementation
        protected boolean zzu() {
            return false;
        }

        @Implementation
        protected boolean zzv() {
            return false;
        }

        /**
         * Listeners and callbacks are dropped, so the client never pushes updates and readers rely
         * on the getters above.
         */
        @Implementation
        protected void addListener(RemoteMediaClient.Listener listener) {
        }

        @Implementation
        protected void removeListener(RemoteMediaClient.Listener listener) {
        }

        @Implementation
        protected void registerCallback(RemoteMediaClient.Callback callback) {
        }

        @Implementation
        protected void unregisterCallback(RemoteMediaClient.Callback callback) {
        }

        @Implementation
        protected void __constructor__(@ClassName("com.google.android.gms.cast.internal.zzas") Object channel) {
        }

        @Implementation
        protected com.google.android.gms.common.api.PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            // Records the request; no result object is returned.
            loaded.add(request);
            return null;
        }

        @Implementation
        protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long periodMs) {
            // Reports the listener as added but never calls it.
            return true;
        }

        @Implementation
        protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        }
    }

    private static Class<?> cls(String name) {
        try {
            // Resolves by name the parameter types used in reflective constructor calls. A missing
            // class fails the test as an AssertionError.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
