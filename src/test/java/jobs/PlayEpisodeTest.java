/*
 * Robolectric tests that drive a movie page through episode playback against a local server that
 * Program.server() starts once for the class. Each test opens the main screen with parental
 * control stored, builds a MovieActivity for an item id and waits for its detail and episodes. It
 * then taps the cover, and play and followPromo take the started intents in order: the promo
 * activity first, then the player activity from the intent the promo hands on. The player's
 * ExoPlayer is read through the player view and awaited until ready. leave seeks, stops the player
 * and polls the server's getDetail until the saved position appears, so later dialogs and rows can
 * rely on it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.preference.PreferenceManager;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ru.obsavel.android.player.core.ui.PlayerView;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.PlayPromoVideoActivity;
import ru.obsavel.android.ui.activity.PlayVideoActivity;
import ru.obsavel.android.ui.custom.EmojiRatingBar;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

/** Jobs: play an episode from the movie page (access decision, promo, player), save the position, rate the movie. */
@RunWith(RobolectricTestRunner.class)
public class PlayEpisodeTest {

    /**
     * Runs once before any test, so every test talks to the same running server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void episodeWithAccessPassesThePromoAndPlaysTheStream() throws Exception {
        MovieActivity movie = openMovie(openMain(), 101);
        ExoPlayer exo = exo(play(movie).get());
        // The loaded media item must be the item's own file on the local server, which shows the
        // promo handed the real stream on to the player.
        assertEquals(Program.server().baseUrl() + "/media/video/101_s1e1.mp4",
                exo.getCurrentMediaItem().localConfiguration.uri.toString());
        Program.await("the player to be ready", () -> exo.getPlaybackState() == Player.STATE_READY);
        long start = exo.getCurrentPosition();
        // The position has to move more than a second past the first ready reading, proving
        // playback runs and not just that the stream loaded.
        Program.await("the position to move", () -> exo.getCurrentPosition() > start + 1000);
    }

    @Test
    public void aDoubleTapOnPlayOpensOnePlayer() {
        MovieActivity movie = openMovie(openMain(), 101);
        // A click before the listener is attached would do nothing, so the test waits for it.
        Program.idleUntil("the play button", () -> movie.coverView.hasOnClickListeners());
        movie.coverView.performClick();
        // Two clicks with no idling between them, as a fast double tap gives.
        movie.coverView.performClick();
        started("the promo to start", PlayPromoVideoActivity.class);
        // The promo intent was taken by started(), so any later intent that names a component
        // would be a second activity start.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull("a second start: " + next, next.getComponent()); // permission requests have none
        }
    }

    @Test
    public void leavingSavesThePositionAndTheContinueDialogOffersIt() throws Exception {
        MovieActivity movie = openMovie(openMain(), 401);
        // 1800 seconds is 30 minutes, the text the dialog's positive button must show.
        leave(play(movie), 401, 1800);
        AlertDialog dialog = continueDialog(movie);
        Button goOn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(goOn.getText().toString(), goOn.getText().toString().contains("30:00"));
        goOn.performClick();
        // Going on still passes through the promo before the player opens.
        ExoPlayer again = ready(followPromo(movie).get());
        // 30 * 60_000 ms = 1,800,000 ms, the 1800 seconds that were saved.
        assertTrue("plays on from 30:00: " + again.getCurrentPosition(), again.getCurrentPosition() >= 30 * 60_000L);
    }

    /** Leaving the player puts the episode in the home page's continue-watching row, the page not reloaded. */
    @Test
    public void leavingThePlayerPutsTheEpisodeInTheContinueWatchingRow() throws Exception {
        MainActivity main = openMain();
        Program.signIn("79001230024");
        View home = main.findViewById(R.id.fragmentContainer);
        // The home page is loaded before playing, so the row appearing later shows it was added
        // without a reload.
        Program.idleUntil("the home page", () -> Program.texts(home).contains("Новинки"));
        leave(play(openMovie(main, 401)), 401, 1800);
        String title = main.getString(R.string.my_movies_continue_watching);
        Program.idleUntil("the continue-watching row", () -> Program.texts(home).contains(title));
        View row = Program.find(home, v -> v instanceof TextView && title.equals(((TextView) v).getText().toString()));
        while (row.findViewById(R.id.horizontal_collection_recyclerview) == null) row = (View) row.getParent();
        assertTrue(Program.texts(row).contains("Арктика. Жизнь во льдах"));
    }

    @Test
    public void startOverAndAWatchedThroughEpisodePlayFromTheStart() throws Exception {
        MovieActivity movie = openMovie(openMain(), 411); // 26 minutes
        // 1200 seconds is well short of the 26-minute end, so the continue dialog is offered.
        leave(play(movie), 411, 1200);
        // The negative button starts over.
        continueDialog(movie).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ActivityController<PlayVideoActivity> player = followPromo(movie);
        long start = ready(player.get()).getCurrentPosition();
        assertTrue("starts over: " + start, start < 60_000L);

        // 1530 seconds is 30 seconds before the end of 26 minutes (1560 s), which counts as
        // watched through.
        leave(player, 411, 1530);
        movie.coverView.performClick(); // watched through: no dialog, it plays from the start
        long again = ready(followPromo(movie).get()).getCurrentPosition();
        assertTrue("plays from the start: " + again, again < 60_000L);
    }

    @Test
    public void watchedThroughMovieAsksForARatingThatReachesTheServer() throws Exception {
        MainActivity main = openMain();
        Program.signIn("79001234567");
        MovieActivity movie = openMovie(main, 101);
        ActivityController<PlayVideoActivity> player = play(movie);
        ExoPlayer exo = ready(player.get());
        // One minute before the end is enough to count the movie as watched through.
        exo.seekTo(exo.getDuration() - 60_000L);
        Program.await("the seek", () -> exo.getCurrentPosition() >= exo.getDuration() - 60_000L);
        player.get().finish(); // what back ends in when the player is not the task's root
        Program.idleUntil("the rating dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EmojiRatingBar bar = dialog.findViewById(R.id.ratingBar);
        // A rating of 4 selects the fourth emoji, index 3 in draw order.
        bar.setRating(4f);
        List<Integer> sizes = new ArrayList<>(); // the emoji as drawn: the chosen one at full size
        // The canvas subclass only records the width of each bitmap drawn, so the emoji sizes can
        // be compared without a real screen.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                sizes.add(bitmap.getWidth());
            }
        });
        // The chosen emoji must be the widest, and the first one narrower than it.
        assertEquals(sizes.toString(), Collections.max(sizes), sizes.get(3));
        assertTrue(sizes.toString(), sizes.get(0) < sizes.get(3));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // detail() strips spaces, so the plain substring matches however the server spaces its
        // JSON.
        Program.idleUntil("the rating to reach the server", () -> detail(101).contains("\"user_rating\":4"));
        Program.idleUntil("the player to close", () -> player.get().isFinishing());
    }

    @Test
    public void pictureInPictureButtonsSeekAndPause() throws Exception {
        MovieActivity movie = openMovie(openMain(), 301);
        PlayVideoActivity player = play(movie).get();
        ExoPlayer exo = ready(player);
        player.enterPip();
        assertTrue(player.isInPictureInPictureMode());
        // Broadcasts below use the action and extra the picture-in-picture controls send:
        // control_type 3 for forward and 1 for pause, as the await messages name them.
        player.onPictureInPictureModeChanged(true, player.getResources().getConfiguration()); // as the system reports it
        long before = exo.getCurrentPosition();
        player.sendBroadcast(new Intent("media_control").setPackage(player.getPackageName()).putExtra("control_type", 3));
        // Forward must move the position by at least 10 seconds.
        Program.await("the forward button", () -> exo.getCurrentPosition() >= before + 10_000);
        player.sendBroadcast(new Intent("media_control").setPackage(player.getPackageName()).putExtra("control_type", 1));
        Program.idleUntil("the pause button", () -> !exo.getPlayWhenReady());
    }

    @Test
    public void episodeWithoutAccessGoesToPaymentInstead() throws Exception {
        // A serial in the subscription, and a rented one that has no subscription.
        for (int id : new int[] {201, 202}) {
            MovieActivity movie = openMovie(openMain(), id);
            // Remembered so waitNewDialog can tell a dialog that appears after the click from one
            // already shown.
            Dialog before = ShadowDialog.getLatestDialog();
            // What a tap on the second episode card of the first season (the first is free) calls.
            movie.onEpisodeClick(movie.getPresenter().getMovieDetail().getEpisode(2));
            Program.waitNewDialog(before);
            // Intents without a component pass; one with a component would mean the player or
            // another screen opened.
            for (Intent i; (i = shadowOf(movie).getNextStartedActivity()) != null; ) {
                assertNull("no player: " + i, i.getComponent());
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openMain() {
        MainActivity main = Program.mainScreen();
        Program.online(main);
        // The player plays only once parental control is set up (as the settings screen stores it); 18+ asks for the PIN.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("parental_controlenable", true)
                .putInt("parental_controlage", 18).putString("parental_controlcode", "1234").commit();
        return main;
    }

    private static MovieActivity openMovie(MainActivity main, int id) {
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", id)).setup().get();
        // Waits for the episode list too, since playing and onEpisodeClick both need it.
        Program.idleUntil("the movie's detail", () -> movie.getPresenter().getMovieDetail() != null
                && movie.getPresenter().getMovieDetail().getEpisodes() != null);
        return movie;
    }

    /** The server's detail of the item as this device's account sees it. */
    private static String detail(int id) {
        try {
            // Spaces are removed so callers can match fields with plain substrings; the device id
            // makes the server answer for this device's account.
            return Program.get("/1.4/getDetail?item_id=" + id + "&device_id=" + SessionManager.getInstance().getDeviceId2()).replace(" ", "");
        } catch (Exception e) {
            // Rethrown unchecked, so the method can be called inside await and idleUntil lambdas.
            throw new AssertionError(e);
        }
    }

    /** Seeks the player to the second, leaves it, and waits for the server to keep that position. */
    private static void leave(ActivityController<PlayVideoActivity> player, int id, int second) {
        ExoPlayer exo = ready(player.get());
        // second * 1000L is computed as a long, the milliseconds seekTo expects.
        exo.seekTo(second * 1000L);
        Program.await("the seek", () -> exo.getCurrentPosition() >= second * 1000L);
        // Pause then stop, as leaving the player does.
        player.pause().stop();
        // The server keeps view_time in whole seconds, the same unit as the argument.
        Program.idleUntil("the server to keep the position", () -> detail(id).contains("\"view_time\":" + second));
    }

    /** Taps the cover's play button of a started episode: the dialog that offers to go on or start over. */
    private static AlertDialog continueDialog(MovieActivity movie) {
        // Only a started episode gets this dialog; a watched-through one plays at once.
        movie.coverView.performClick();
        Program.idleUntil("the continue dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the cover's play button and follows the promo into the player. */
    private static ActivityController<PlayVideoActivity> play(MovieActivity movie) {
        Program.idleUntil("the play button", () -> movie.coverView.hasOnClickListeners());
        movie.coverView.performClick();
        return followPromo(movie);
    }

    private static ActivityController<PlayVideoActivity> followPromo(MovieActivity movie) {
        PlayPromoVideoActivity promo = Robolectric.buildActivity(PlayPromoVideoActivity.class,
                started("the promo to start", PlayPromoVideoActivity.class)).setup().get();
        Intent intent = started("the promo to hand on", PlayVideoActivity.class);
        // The promo must finish itself after handing on, or it would stay under the player.
        assertTrue(promo.isFinishing());
        // setup() takes the player through create, start and resume.
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
    }

    /** The next activity started of the type (the main screen's permission request goes first). */
    private static Intent started(String what, Class<?> type) {
        // A one-slot array, because the lambda can only assign into an effectively final holder.
        Intent[] next = {null};
        Program.await(what, () -> {
            // Skips intents with no component until one names an activity or the queue is empty;
            // await retries an empty queue.
            do next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        // The first named activity must be of the expected type; any other start fails here.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static ExoPlayer ready(PlayVideoActivity player) {
        ExoPlayer exo = exo(player);
        // Tests seek and read positions only after STATE_READY, when duration and seeking are
        // settled.
        Program.await("the player to be ready", () -> exo.getPlaybackState() == Player.STATE_READY);
        return exo;
    }

    private static ExoPlayer exo(PlayVideoActivity player) {
        assertNotNull("the player view", player.getPlayerView());
        // The player is reached through the view's holder, which the view must have once the
        // activity is set up.
        return PlayerView.requirePlayerHolder(player.getPlayerView()).getPlayer();
    }
}
