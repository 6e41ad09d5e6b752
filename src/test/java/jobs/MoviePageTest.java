/*
 * Checks the movie page against the local server's catalogue. The page is opened from the home
 * page by tapping a title, and it must show the detail, the seasons, the episodes and the related
 * rows. The tests also cover the full episodes list, sharing the name and link, the trailer, a
 * favourite toggled on both page and server, closing the page for an unknown id, and every
 * season's progress refreshed after a pause and resume. main() builds MainActivity with fetchFlag
 * and waits for the movies list. openFromHome clicks the nearest clickable ancestor of a title's
 * text. movieStartedBy drops other started intents until the movie page comes up.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.KinoApi;
import ru.obsavel.android.App;
import ru.obsavel.android.ui.activity.EpisodesActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.PlayVideoActivity;
import ru.obsavel.android.ui.view.HorizontalCarouselView;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

/** A movie's page opened from the home page, its menu, favourite and full episodes list. */
@RunWith(RobolectricTestRunner.class)
public class MoviePageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void homePageOpensTheSerialWithItsSeasonAndEpisodes() {
        MovieActivity movie = openFromHome("Служба спасения");
        // texts() reads the view tree only once, so the season row has to be waited for before it
        // is called.
        seasonRow(movie);
        List<String> texts = Program.texts(movie);
        assertTrue(texts.toString(), texts.contains("Служба спасения"));
        assertTrue(texts.toString(), texts.contains("2024, Россия. Боевик, Драма"));
        assertTrue(texts.toString(), texts.contains("Вызов"));
        assertTrue(texts.toString(), texts.contains("Пожар на Литейном"));
        // The detail's recommended (102) and similar (201) rows.
        assertTrue(Program.texts(movie.recommendedView).toString(), Program.texts(movie.recommendedView).contains("Последний рейс"));
        assertTrue(Program.texts(movie.similarView).toString(), Program.texts(movie.similarView).contains("Северный ветер"));
    }

    @Test
    public void theDirectorsOtherMoviesShowInTheRelatedRow() {
        MovieActivity movie = openFromHome("Последний рейс");
        // The director's row comes after the detail, so the test waits for its heading.
        Program.idleUntil("the director's row", () -> Program.texts(movie).contains("Другие фильмы режиссёра"));
        // Director 6 also made 104; the movie itself is left out of its own row.
        List<String> row = Program.texts(movie.directorView);
        assertTrue(row.toString(), row.contains("Город без огней"));
        assertFalse(row.toString(), row.contains("Последний рейс"));
    }

    @Test
    public void seasonAllButtonOpensTheFullEpisodesList() {
        MovieActivity movie = openFromHome("Служба спасения");
        seasonRow(movie);
        // The first season row's all button must start EpisodesActivity.
        movie.seasonsContainer.getChildAt(0).findViewById(R.id.collection_all_btn).performClick();
        EpisodesActivity episodes = Program.follow(movie, EpisodesActivity.class);
        RecyclerView list = episodes.findViewById(R.id.episodes_recyclerview);
        // The list fills asynchronously. Four is the number of episodes the served season has.
        Program.idleUntil("the episodes list", () -> list.getAdapter().getItemCount() == 4);
        List<String> texts = Program.texts(episodes);
        assertTrue(texts.toString(), texts.contains("Вызов"));
        assertTrue(texts.toString(), texts.contains("Будни городской службы спасения: пожары, аварии и люди, которые приходят на помощь."));
    }

    /** A current episode's picture shows as the cover's second background. */
    @Test
    public void theCoversSecondBackgroundShows() throws Exception {
        // The page is built directly from the main screen, without waiting for the detail. The
        // second background then counts as shown once its image view is visible.
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main(new Intent()), MovieActivity.class).putExtra("movie_id", 101)).setup().get();
        movie.coverView.setSecondBackground(Program.server().baseUrl() + "/media/img/person_1.png");
        Program.await("the second background", () -> movie.coverView.secondBgImage.isShown());
    }

    @Test
    public void shareSendsTheNameAndLink() {
        MovieActivity movie = openFromHome("Последний рейс");
        Program.idleUntil("the detail and its related row", () -> Program.texts(movie).contains("Другие фильмы режиссёра"));
        // clickMenuItem returns true when the share item was handled. The started intent is a
        // chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        assertTrue(shadowOf(movie).clickMenuItem(R.id.share_menu_item));
        Intent chooser = shadowOf(movie).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Смотрите на Кино1ТВ: «Последний рейс». http://127.0.0.1:8080/posledniy-reys",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trailerOpensThePlayerWithTheDetailsTrailer() {
        MovieActivity movie = openFromHome("Последний рейс");
        Program.idleUntil("the detail and its related row", () -> Program.texts(movie).contains("Другие фильмы режиссёра"));
        // The trailer item must start the player in trailer mode with the detail's trailer URL.
        assertTrue(shadowOf(movie).clickMenuItem(R.id.trailer_menu_item));
        Intent play = shadowOf(movie).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("trailer", false));
        assertEquals("http://127.0.0.1:8080/media/video/trailer_102.mp4", play.getStringExtra("video_url"));
    }

    @Test
    public void favouriteIsAddedAndRemovedOnTheServerAndThePage() throws Exception {
        // The user is signed in so that the favourite goes to that user's list on the server,
        // which api reads back after each click.
        Program.signIn("79001234567");
        KinoApi api = App.apiClient(RuntimeEnvironment.getApplication());
        MovieActivity movie = openFromHome("Последний рейс");
        View fav = movie.detailsView.favBtn;
        Program.idleUntil("the favourite button", () -> fav.getVisibility() == View.VISIBLE);

        fav.performClick();
        Program.idleUntil("the added toast", () -> "Добавлено в избранное".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The drawable's resource id tells the checked state. The server's list must then contain
        // 102, the id of this movie.
        assertEquals(R.drawable.ic_fav_checked, shadowOf(movie.detailsView.favBtn.getDrawable()).getCreatedFromResId());
        assertTrue(favourites(api).contains(102));

        fav.performClick();
        // The second click must reverse both the icon and the server's list.
        Program.idleUntil("the removed toast", () -> "Удалено из избранного".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.ic_fav_blank, shadowOf(movie.detailsView.favBtn.getDrawable()).getCreatedFromResId());
        assertFalse(favourites(api).contains(102));
    }

    @Test
    public void anUnknownMovieIdShowsUnavailableAndClosesThePage() {
        // main() passes movie_id 999 on to MainActivity, which starts the page for it. With no
        // such movie, the page must toast and finish.
        MainActivity main = main(new Intent().putExtra("movie_id", 999));
        MovieActivity movie = movieStartedBy(main);
        assertEquals("Фильм недоступен", ShadowToast.getTextOfLatestToast());
        assertTrue(movie.isFinishing());
    }

    /** Back on a serial's page, every season shows the positions the server now keeps, not only the first. */
    @Test
    public void backOnASerialsPageEverySeasonShowsItsNewPositions() throws Exception {
        MainActivity main = main(new Intent());
        ActivityController<MovieActivity> page = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", 201)).setup();
        // The season 2 row must start with no progress shown.
        Program.await("the second season's row", () -> season(page.get(), 2) != null);
        assertNull(progress(season(page.get(), 2)));
        // A view time is set straight on the server for episode 1 of season 2. commonQuery adds
        // the client's usual query parameters.
        Program.get("/1.4/setViewTime?item_id=201&season=2&number=1&view_time=600&" + App.apiClient(main).commonQuery());
        // Pausing and resuming must make the page fetch the positions again, after which season
        // 2's row must show progress, not only the first row.
        page.pause().resume();
        Program.await("the second season's progress", () -> progress(season(page.get(), 2)) != null);
    }

    // ------------------------------------------------------------------ helpers

    private static View season(MovieActivity movie, int season) {
        // Searches for the carousel whose season id matches; returns null while that season row is
        // not there yet.
        return Program.find(movie.seasonsContainer, v -> v instanceof HorizontalCarouselView
                && ((HorizontalCarouselView) v).getSeasonId() == season);
    }

    private static View progress(View season) {
        // Only a progress view that is shown counts, so a hidden one reads as no progress.
        return Program.find(season, v -> v.getId() == R.id.episode_card_progress && v.isShown());
    }

    /** Waits for the season rows, which the page posts up to 500 ms after the detail arrives. */
    private static void seasonRow(MovieActivity movie) {
        Program.await("the season row", () -> Program.texts(movie).contains("Вызов"));
    }

    private static List<Integer> favourites(KinoApi api) {
        return api.getUser().getFavoriteMovieIds();
    }

    private static MovieActivity openFromHome(String name) {
        MainActivity main = main(new Intent());
        // The title is found by its visible text. When a user is signed in, the test also waits
        // for that user, so the page opens with the user already known.
        Program.idleUntil("the home page shows " + name, () -> find(main.getWindow().getDecorView(), name) != null);
        if (SessionManager.getInstance().isLoggedIn()) {
            Program.idleUntil("the signed-in user", () -> SessionManager.getInstance().getUser() != null);
        }
        View v = find(main.getWindow().getDecorView(), name);
        // The text view itself may lack a click listener, so the walk goes up the parents to the
        // first view that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return movieStartedBy(main);
    }

    /** The main screen as the splash opens it once the movies are loaded. */
    private static MainActivity main(Intent intent) {
        // setClass keeps any extras the caller put in, and fetchFlag is added as the splash does
        // before the screen is built.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fetchFlag", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Program.idleUntil("the movies list", () -> App.getRepository(main).getMovies() != null);
        return main;
    }

    /** The movie page the activity started, skipping the other activities it started before (permission prompts). */
    private static MovieActivity movieStartedBy(android.app.Activity from) {
        Program.idleUntil("the movie page to start", () -> {
            // peekNextStartedActivity leaves the intent queued so that Program.follow can take it.
            // Any other intent, including one with no component, is removed and the wait goes on.
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && (next.getComponent() == null
                    || !MovieActivity.class.getName().equals(next.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return Program.follow(from, MovieActivity.class);
    }

    private static View find(View view, String text) {
        // A view that is not visible hides its whole subtree. contentEquals compares styled text
        // by its characters, and the first match in child order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
