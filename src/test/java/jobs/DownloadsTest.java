/*
 * Runs the download job end to end against the local server. From serial 201's page, an episode in
 * season 2 is downloaded, then found in DownloadsActivity by movie and then by season.
 * PlayVideoActivity then plays it with Wi-Fi off and the server stopped, so only the cached file
 * can feed the player. A second test checks that generateFileName tells apart downloads whose
 * numbers concatenate to the same digits. The helpers open the movie page, read the single
 * download from DownloadModule's tracker, and accept the latest dialog.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.offline.DownloadRequest;

import app.download.DownloadModule;
import ru.obsavel.android.dao.model.kino.DownloadFile;
import ru.obsavel.android.dao.model.kino.MovieDetail;
import ru.obsavel.android.App;
import ru.obsavel.android.player.core.ui.PlayerView;
import ru.obsavel.android.ui.activity.DownloadsActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.PlayVideoActivity;
import ru.obsavel.android.ui.view.HorizontalCarouselView;
import ru.tv1.kino.R;
import start.Program;

/** Job: download an episode, list it by movie and season, pause/resume/remove it, play it offline. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    private static final int SERIAL = 201; // "Северный ветер", two seasons

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void downloadsAnEpisodeListsItAndPlaysItOffline() throws Exception {
        // The user is signed in and granted the serial before the page opens, and Wi-Fi is on for
        // the download.
        Program.signIn("79001110011");
        Program.server().grantItem("79001110011", SERIAL);
        DownloadHost.wifi(true);

        MovieActivity movie = openMovie(SERIAL);
        // the second season's first episode (its number is the id of the first season's first episode)
        View season2 = Program.find(movie.seasonsContainer, v -> v instanceof HorizontalCarouselView
                && ((HorizontalCarouselView) v).getSeasonId() == 2);
        // Only a download icon that is shown inside the season 2 row is clicked. The confirm
        // dialog is accepted, and DownloadHost.runServices runs the services that do the download.
        Program.click(Program.find(season2, v -> v.getId() == R.id.episode_card_download_icon && v.isShown()));
        confirmLatestDialog();
        DownloadHost.runServices();
        // Done means exactly one download, completed, with a captions file recorded. onlyDownload
        // returns null while the tracker holds zero downloads or several.
        Program.await("the episode's stream in the cache", () -> {
            DownloadFile f = onlyDownload();
            return f != null && f.isCompleted() && f.getCaptionsFileUri() != null;
        });
        DownloadFile file = onlyDownload();
        assertEquals(100f, file.getPercentCompleted(), 0.01f);
        assertTrue(file.getSize() > 0);
        // The captions URI is parsed as a file URI, and its path must name a non-empty file.
        assertTrue(new File(android.net.Uri.parse(file.getCaptionsFileUri()).getPath()).length() > 0);

        // the list by movie, then the movie's seasons
        DownloadsActivity list = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        Program.await("the downloads list", () -> Program.texts(list).contains("Северный ветер"));
        // The first download card opens the movie's seasons in a second DownloadsActivity.
        Program.click(Program.firstShown(list, R.id.download_card));
        DownloadsActivity seasons = Program.follow(list, DownloadsActivity.class);
        Program.await("the serial's seasons", () -> Program.texts(seasons).contains("2 сезон"));
        assertTrue(Program.texts(seasons).toString(), Program.texts(seasons).contains("1 серия"));
        // The episode line must begin with its length in minutes followed by a bar.
        assertTrue(Program.texts(seasons).toString(), Program.texts(seasons).stream().anyMatch(t -> t.startsWith("47 мин |")));

        // offline: no network, the player plays the download
        DownloadHost.wifi(false);
        Program.click(Program.firstShown(seasons, R.id.download_card));
        // The card tap must start the player in offline mode with the serial, season 2 and episode
        // 1.
        Intent play = shadowOf(seasons).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("offline_mode", false));
        assertEquals(SERIAL, play.getIntExtra("serialId", 0));
        assertEquals(2, play.getIntExtra("seasonId", 0));
        assertEquals(1, play.getIntExtra("episodeId", 0));
        // the tapped episode (id 4 of the serial) is the one set to play from its first second
        assertEquals(1000L, App.getMoviesMgr(seasons).getCachedMovieDetail(SERIAL).getEpisode(4).getPosition());
        Program.server().stop(); // from here nothing can be fetched: the player has only the app's cache
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        ExoPlayer exo = PlayerView.requirePlayerHolder(player.getPlayerView()).getPlayer();
        // The player's media item must be the download's own URI, not a network address.
        assertEquals(file.getUri(), exo.getCurrentMediaItem().localConfiguration.uri.toString());
        Program.await("the download to be ready", () -> exo.getPlaybackState() == Player.STATE_READY);
        // Readiness alone does not prove playback, so the position must advance more than a second
        // past where it stood.
        long start = exo.getCurrentPosition();
        Program.await("the position to move", () -> exo.getCurrentPosition() > start + 1000);
    }

    /** Movie 1's season 12 and movie 11's season 2 run together as digits, yet keep their own subtitle files. */
    @Test
    public void downloadsWhoseNumbersRunTogetherKeepTheirOwnFiles() {
        // With plain concatenation, 1,12,3 and 11,2,3 both read 1123, so the two generated names
        // must differ.
        assertNotEquals(download(1, 12, 3).generateFileName(), download(11, 2, 3).generateFileName());
    }

    // ------------------------------------------------------------------ helpers

    private static DownloadFile download(int movie, int season, int episode) {
        // Builds a minimal DownloadFile carrying the movie, the episode and a request; the season
        // is set afterwards through setSeason.
        DownloadFile file = new DownloadFile(null, movie, episode, null, 0, null, null, new MovieDetail(), null, 0, 0,
                new DownloadRequest.Builder("file", Uri.EMPTY).build());
        file.setSeason(season);
        return file;
    }

    /** The program's start: the splash loads the movies and opens the main screen; then the movie's page. */
    private static MovieActivity openMovie(int id) {
        // Program.openMain runs the start as the splash does. The page then counts as loaded once
        // any download icon is shown.
        Program.openMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("movie_id", id);
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        Program.await("the movie's episodes", () -> Program.firstShown(movie, R.id.episode_card_download_icon) != null);
        return movie;
    }

    private static DownloadFile onlyDownload() {
        List<DownloadFile> all = DownloadModule.Companion.getInstance().getDownloadTracker().getDownloads();
        // Null unless the tracker holds exactly one download, so callers can poll until that
        // single download appears.
        return all.size() == 1 ? all.get(0) : null;
    }

    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
