package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.api.KinoApi;
import app.download.DownloadModule;
import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.kino.DownloadFile;
import ru.obsavel.android.player.core.ui.PlayerView;
import ru.obsavel.android.service.AppDownloadService;
import ru.obsavel.android.ui.activity.DownloadsActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SplashActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.PlayVideoActivity;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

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
        signIn("79001110011");
        Program.server().grantItem("79001110011", SERIAL);
        wifi(true);

        MovieActivity movie = openMovie(SERIAL);
        click(firstShown(movie, R.id.episode_card_download_icon));
        confirmLatestDialog();
        runServices();
        waitFor("the episode's stream in the cache", () -> {
            DownloadFile f = onlyDownload();
            return f != null && f.isCompleted() && f.getCaptionsFileUri() != null;
        });
        DownloadFile file = onlyDownload();
        assertEquals(100f, file.getPercentCompleted(), 0.01f);
        assertTrue(file.getSize() > 0);
        assertTrue(new File(android.net.Uri.parse(file.getCaptionsFileUri()).getPath()).length() > 0);

        // the list by movie, then the movie's seasons
        DownloadsActivity list = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        waitFor("the downloads list", () -> texts(list).contains("Северный ветер"));
        click(firstShown(list, R.id.download_card));
        DownloadsActivity seasons = Program.follow(list, DownloadsActivity.class);
        waitFor("the serial's seasons", () -> texts(seasons).contains("1 сезон"));
        assertTrue(texts(seasons).toString(), texts(seasons).contains("1 серия"));

        // offline: no network, the player plays the download
        wifi(false);
        click(firstShown(seasons, R.id.download_card));
        Intent play = shadowOf(seasons).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("offline_mode", false));
        assertEquals(SERIAL, play.getIntExtra("serialId", 0));
        assertEquals(1, play.getIntExtra("seasonId", 0));
        assertEquals(1, play.getIntExtra("episodeId", 0));
        Program.server().stop(); // from here nothing can be fetched: the player has only the app's cache
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        ExoPlayer exo = PlayerView.requirePlayerHolder(player.getPlayerView()).getPlayer();
        assertEquals(file.getUri(), exo.getCurrentMediaItem().localConfiguration.uri.toString());
        Program.await("the download to be ready", () -> exo.getPlaybackState() == Player.STATE_READY);
        long start = exo.getCurrentPosition();
        Program.await("the position to move", () -> exo.getCurrentPosition() > start + 1000);
    }

    // ------------------------------------------------------------------ helpers

    private static void signIn(String msisdn) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        KinoApi api = App.Companion.get(app).appComponent.getKinoApi();
        api.getJson("/1.4/sendUserCode?msisdn=" + msisdn + "&registration=true&" + api.commonQuery(), Map.class);
        String token = api.checkUserCode(msisdn, Program.server().sentCode(msisdn));
        SessionManager.Companion.getInstance().saveAccessToken(token);
    }

    /**
     * Plays the host's network: wifi with validated internet, or none. The download code's own
     * context (the module lives as long as the process) is told too, and its network callbacks hear of it.
     */
    private static void wifi(boolean on) {
        Context[] contexts = {RuntimeEnvironment.getApplication(),
                (Context) DownloadModule.Companion.getInstance().getDownloadTracker().appContext};
        for (Context context : contexts) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
            shadowOf(cm).setActiveNetworkInfo(info);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            if (on) {
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                if (on) callback.onAvailable(cm.getActiveNetwork()); else callback.onLost(cm.getActiveNetwork());
                callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The program's start: the splash loads the movies and opens the main screen; then the movie's page. */
    private static MovieActivity openMovie(int id) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Program.follow(splash, MainActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra("movie_id", id);
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        try {
            waitFor("the movie's episodes", () -> firstShown(movie, R.id.episode_card_download_icon) != null);
        } catch (AssertionError e) {
            System.out.println("DEBUG " + texts(movie));
            throw e;
        }
        return movie;
    }

    /** Program.idleUntil, with the main looper's clock moving on too (the app posts delayed work). */
    private static void waitFor(String what, java.util.function.BooleanSupplier condition) {
        Program.idleUntil(what, () -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static org.robolectric.android.controller.ServiceController<AppDownloadService> service;

    /** Plays the host: hands every intent the app sent the download service to it (created once). */
    private static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AppDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(AppDownloadService.class, intent).create();
                }
                service.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    private static DownloadFile onlyDownload() {
        List<DownloadFile> all = DownloadModule.Companion.getInstance().getDownloadTracker().getDownloads();
        return all.size() == 1 ? all.get(0) : null;
    }

    private static void confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<String> texts(Activity a) {
        return Program.texts(a.getWindow().getDecorView());
    }

    private static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View firstShown(Activity a, int id) {
        List<View> out = new ArrayList<>();
        find(a.getWindow().getDecorView(), id, out);
        return out.isEmpty() ? null : out.get(0);
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
