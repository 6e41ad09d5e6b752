/*
 * Drives the app's downloads end to end under Robolectric. Each test signs in, has the server
 * grant it a serial, starts a download from the movie screen, then feeds the download service by
 * hand with DownloadHost.runServices and polls the tracker's DownloadFile until it reaches the
 * expected state. Stopping the API server holds a download in its running state or drives it to
 * failure, and a finally block restarts the server for the steps that follow. After each test the
 * service is destroyed and the tracker's saved list is emptied.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import androidx.media3.exoplayer.offline.Download;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import app.download.DownloadModule;
import ru.obsavel.android.dao.model.kino.DownloadFile;
import ru.obsavel.android.ui.activity.DownloadsActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.tv1.kino.R;
import start.Program;

/**
 * Job: pause and resume a download from its row's menu, swipe a download off the list, and a
 * download whose stream fails. The serials have no captions (the stand-in's empty subtitles link).
 * The app's download module outlives a test (it is the process's), so each test takes its own serial.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadControlsTest {

    /**
     * The number every test signs in with; download grants each test's serial to it on the server
     * before the movie screen is opened.
     */
    private static final String USER = "79001110031";

    /**
     * The API server is started once for the class; later calls to Program.server() ask for it
     * again rather than keeping a reference here.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    /**
     * Runs before every test, so each one begins from Program.freshProcess's state and signs in
     * again inside download.
     */
    @Before
    public void freshStart() throws Exception {
        Program.freshProcess();
    }

    @After
    public void forgetDownloads() throws Exception {
        // Restarted on port 8080 whatever the test did, since two of the tests stop the server
        // while the download runs.
        Program.server().start(8080);
        // The service is destroyed here so the next test's first runServices builds a new one;
        // DownloadHost otherwise reuses one service across calls.
        DownloadHost.stopService();
        // the next test's application has none of this test's movie pages cached (the list needs them)
        DownloadModule.Companion.getInstance().getDownloadTracker().saveDownloads(new ArrayList<>(), true);
    }

    /**
     * With the server stopped the stream never completes, so the download stays running long
     * enough to be paused from the row's menu; resume is chosen only after the server is back, and
     * the download must then finish at 100 percent.
     */
    @Test
    public void pausesAndResumesADownloadFromItsMenu() throws Exception {
        // A serial no other test here uses, so the shared tracker holds no earlier download of it.
        int serial = 301;
        download(serial);
        Program.server().stop(); // the stream does not answer: Media3 keeps retrying it
        DownloadsActivity seasons;
        try {
            // Hands the service the intent the confirm dialog sent; until this runs the tracker
            // never sees the download start.
            DownloadHost.runServices();
            // file returns null until the tracker lists the serial, so the null check must come
            // before isDownloading.
            Program.await("the download running", () -> file(serial) != null && file(serial).isDownloading());
            seasons = openSeasons(serial);
            Program.await("the row downloading", () -> Program.texts(seasons).contains(string(R.string.downloads_downloading)));

            // While the download runs, the menu must offer pause and hide resume.
            PopupMenu menu = openMenu(seasons);
            assertTrue(shown(menu, R.id.pause_action));
            assertFalse(shown(menu, R.id.resume_action));
            // The pause reaches the service as another started-service intent, so runServices must
            // follow before the state can change.
            choose(menu, R.id.pause_action);
            DownloadHost.runServices();
            Program.await("the download paused", () -> file(serial).isStopped());
            // The row's downloading label must disappear once the tracker reports the download
            // stopped.
            Program.await("the row paused", () -> !Program.texts(seasons).contains(string(R.string.downloads_downloading)));
        } finally {
            Program.server().start(8080);
        }

        // Back on a live server, the paused row's menu must offer resume and hide pause.
        PopupMenu menu = openMenu(seasons);
        assertTrue(shown(menu, R.id.resume_action));
        assertFalse(shown(menu, R.id.pause_action));
        choose(menu, R.id.resume_action);
        DownloadHost.runServices();
        // Completion needs the resumed stream, which only answers because the server was restarted
        // in the finally block.
        Program.await("the download completed", () -> file(serial).isCompleted());
        assertEquals(100f, file(serial).getPercentCompleted(), 0.01f);
        // The served serial has no subtitles, so no captions file is recorded for it.
        assertNull(file(serial).getCaptionsFileUri());
    }

    /**
     * Completes a download, swipes its row left by calling the list's ItemTouchHelper callback
     * directly, taps the revealed delete button and confirms, then expects the download gone and
     * the list closed.
     */
    @Test
    public void swipingADownloadAndTappingDeleteRemovesIt() throws Exception {
        int serial = 402;
        download(serial);
        DownloadHost.runServices();
        // The list is opened only after completion, because the row is found through its completed
        // tick icon.
        Program.await("the download completed", () -> file(serial) != null && file(serial).isCompleted());
        DownloadsActivity seasons = openSeasons(serial);
        Program.await("the completed row", () -> Program.firstShown(seasons, R.id.download_card_ok_icon) != null);

        RecyclerView list = seasons.findViewById(R.id.downloads_recycler_view);
        // The callback is taken from the list itself, so the test exercises the activity's own
        // swipe handling.
        ItemTouchHelper.Callback swipe = swipeCallback(list);
        RecyclerView.ViewHolder row = list.findContainingViewHolder(Program.firstShown(seasons, R.id.download_card_ok_icon));
        // as ItemTouchHelper calls it: may the row move, the row drawn dragged left, then let go
        assertNotEquals(0, swipe.getMovementFlags(list, row));
        // dX equals minus the row's full width, so the row is drawn fully dragged left while still
        // active; for a 1080 px row that is -1080.
        swipe.onChildDraw(new Canvas(), list, row, -row.itemView.getWidth(), 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        swipe.onSwiped(row, ItemTouchHelper.LEFT);

        // a tap on the delete button revealed at the row's right end, then "yes"
        tap(list, row.itemView.getRight() - 10, (row.itemView.getTop() + row.itemView.getBottom()) / 2);
        // The newest dialog must be the delete confirmation the tap opened, checked by its title
        // text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(Program.texts(dialog.getWindow().getDecorView()).contains(string(R.string.downloads_delete_dialog_title)));
        Program.click(((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        // The delete reaches the service as an intent too, so the tracker only drops the download
        // after this call.
        DownloadHost.runServices();
        Program.await("the download removed", () -> file(serial) == null);
        // With no download left for the serial, the list activity finishes itself.
        Program.await("its list closed", seasons::isFinishing);
    }

    /**
     * Stops the server before the service ever runs, so Media3 retries and then fails the stream;
     * the row must show its error, and the failed row's menu must offer resume and cancel but not
     * pause.
     */
    @Test
    public void aStreamThatFailsShowsTheErrorAfterItsRetries() throws Exception {
        int serial = 202;
        download(serial);
        Program.server().stop();
        DownloadsActivity seasons;
        try {
            DownloadHost.runServices();
            seasons = openSeasons(serial);
            // Media3 retries the stream (the row still downloading) before it gives up
            Program.await("the download retrying", () -> Program.texts(seasons).contains(string(R.string.downloads_downloading)));
            // The comparison is made from the constant's side, so a null state from the tracker
            // only keeps the wait going instead of throwing.
            Program.await("the download failed", () -> Integer.valueOf(Download.STATE_FAILED).equals(file(serial).getState()));
            Program.await("the row's error", () -> Program.texts(seasons).contains(string(R.string.downloads_error)));
        } finally {
            Program.server().start(8080);
        }
        // The server is back up by now, but the menu is read from the failed state recorded
        // earlier.
        PopupMenu menu = openMenu(seasons);
        assertTrue(shown(menu, R.id.resume_action));
        assertTrue(shown(menu, R.id.cancel_action));
        assertFalse(shown(menu, R.id.pause_action));
    }

    // ------------------------------------------------------------------ helpers

    /** Signed in with the serial granted, on Wi-Fi: the movie's first episode's download icon, then "yes". */
    private static void download(int serial) throws Exception {
        // Sign-in comes first, so the server's grant and the download both belong to the same
        // user.
        Program.signIn(USER);
        Program.server().grantItem(USER, serial);
        // Wi-Fi is reported on in both the test's and the module's contexts before the download is
        // asked for.
        DownloadHost.wifi(true);

        // The main screen is opened first, and the movie screen is then built over it with the
        // serial as movie_id.
        Program.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("movie_id", serial);
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        // Waits until the episode list has a visible download icon; the first one found is the
        // movie's first episode.
        Program.await("the movie's episodes", () -> Program.firstShown(movie, R.id.episode_card_download_icon) != null);
        Program.click(Program.firstShown(movie, R.id.episode_card_download_icon));
        // The newest dialog is the confirmation the icon opened, and its positive button starts
        // the download.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // A non-null file only shows that the tracker knows the download; nothing has run until
        // runServices hands the service its intent.
        Program.await("the download asked of the service", () -> file(serial) != null);
    }

    /** The seasons of the serial's downloads, as the downloads list opens them. */
    private static DownloadsActivity openSeasons(int serial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class)
                .putExtra("movie_id", serial).putExtra("title", "");
        DownloadsActivity seasons = Robolectric.buildActivity(DownloadsActivity.class, intent).setup().get();
        // The activity is returned only once at least one download row is shown, so callers can
        // look for icons inside it at once.
        Program.await("the serial's episode row", () -> Program.firstShown(seasons, R.id.download_card) != null);
        return seasons;
    }

    /** The row's menu, opened from its progress ring (or its tick once done). */
    private static PopupMenu openMenu(Activity a) {
        // A running or paused row shows a progress ring; a completed one has no ring, so the tick
        // is clicked instead.
        View ring = Program.firstShown(a, R.id.download_progress);
        Program.click(ring != null ? ring : Program.firstShown(a, R.id.download_card_ok_icon));
        // The menu checked is always the latest one Robolectric saw shown; the assertion fails if
        // the click opened none.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull(menu);
        return menu;
    }

    private static boolean shown(PopupMenu menu, int id) {
        // Each id asked about is in the menu; the download's state decides only whether that item
        // is visible.
        return menu.getMenu().findItem(id).isVisible();
    }

    private static void choose(PopupMenu menu, int id) {
        // performIdentifierAction returns true only when the item was handled; idling the main
        // looper then runs whatever the handler posted.
        assertTrue(menu.getMenu().performIdentifierAction(id, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ItemTouchHelper keeps its callback in the private field mCallback, so the first
     * ItemTouchHelper among the list's item decorations is read by reflection.
     */
    private static ItemTouchHelper.Callback swipeCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                java.lang.reflect.Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                return (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no ItemTouchHelper on the list");
    }

    /** A finger down and up on the list; a single tap is confirmed once the double-tap time is over. */
    private static void tap(View v, float x, float y) {
        // Both events share the down time t, and the up comes 50 ms after it, as one short press.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        // The shadow looper advances the simulated clock by 500 ms, so no real time passes while
        // the single tap is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Linear search of the tracker's current downloads for the first one with this movie id; null
     * means not yet added or already removed, and the waits use both meanings.
     */
    private static DownloadFile file(int movieId) {
        for (DownloadFile f : DownloadModule.Companion.getInstance().getDownloadTracker().getDownloads()) {
            if (f.getMovieId() == movieId) return f;
        }
        return null;
    }

    /**
     * Resolves label text from the application's resources so the assertions compare against what
     * the rows display.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
