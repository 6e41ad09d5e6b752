/*
 * Opens the drawer's my-movies screen from a fresh process, once signed in and once signed out.
 * The signed-in test records a view time through the API and reloads the user before the screen is
 * opened, then checks each group's heading and titles. It then opens a viewed movie, marks it a
 * favourite, and waits for the still-open screen to show the favourites group. openMyMovies and
 * current both locate the screen as the fragment in R.id.fragmentContainer.
 */
package jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.heartbeat.DefaultPlayerHooks;
import ru.obsavel.android.App;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.MyMoviesFragment;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

/** Job: the signed-in user's own movies (viewed, favourites, paid, subscriptions) from the drawer's "my movies". */
@RunWith(RobolectricTestRunner.class)
public class MyMoviesTest {

    /** The stand-in's user with the paid movie 102 and an active obsavel subscription. */
    private static final String MSISDN = "79007654321";

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void signedInUserSeesEachGroupAndANewFavourite() throws Exception {
        MainActivity main = openMain();
        Program.signIn(MSISDN);
        // The user watched "Тихий берег" (101) on this device.
        Program.get("/1.4/setViewTime?item_id=101&season=1&number=1&view_time=600&" + App.apiClient(main).commonQuery());
        // The screen is built from the session's user, so the user must be reloaded after the view
        // is recorded.
        reloadUser(main);

        View screen = openMyMovies(main);
        List<String> texts = Program.texts(screen);
        assertTrue(texts.toString(), texts.contains("Вы смотрели"));
        assertTrue(texts.contains("Тихий берег"));
        assertTrue(texts.contains("Купленные (1)"));
        assertTrue(texts.contains("Последний рейс"));
        assertTrue(texts.contains("Подписка Кино1ТВ"));
        assertTrue(texts.contains("Подписка Амедиатека"));
        // A title the user has no record of must not appear in any group.
        assertFalse(texts.contains("Чужие берега"));

        // Open "Тихий берег" from the viewed row and make it a favourite on its page.
        View poster = Program.find(screen, v -> v instanceof TextView && v.isShown() && "Тихий берег".contentEquals(((TextView) v).getText()));
        while (!(poster.getParent() instanceof CardView)) poster = (View) poster.getParent();
        poster.performClick();
        MovieActivity movie = Program.follow(main, MovieActivity.class);
        Program.await("the favourite button", () -> movie.detailsView != null && movie.detailsView.favBtn.isShown());
        movie.detailsView.favBtn.performClick();
        Program.await("the favourite in my movies", () -> Program.texts(screen).contains("Избранное (1)"));
        // After the favourite, the title is listed twice: once under viewed and once under
        // favourites.
        assertTrue(Program.texts(screen).stream().filter("Тихий берег"::equals).count() == 2);
    }

    @Test
    public void nobodySignedInSeesNoGroups() throws Exception {
        MainActivity main = openMain();
        View screen = openMyMovies(main);
        List<String> texts = Program.texts(screen);
        assertFalse(texts.toString(), texts.contains("Вы смотрели"));
        assertFalse(texts.contains("Купленные"));
        assertFalse(texts.contains("Подписка Кино1ТВ"));
    }

    private static MainActivity openMain() throws Exception {
        // Each test starts from a fresh process, then waits until the home page shows its
        // new-releases row.
        Program.freshProcess();
        MainActivity main = Program.openMain();
        Program.await("the home page", () -> Program.texts(main.getWindow().getDecorView()).contains("Новинки"));
        return main;
    }

    private static void reloadUser(MainActivity main) {
        SessionManager session = SessionManager.getInstance();
        // The old user object is kept so the wait below ends only when a different object arrives,
        // not when any user is present.
        Object before = session.getUser();
        // Starts the same user load the player hooks use, through the app's API client.
        new DefaultPlayerHooks().launchLoad(main, App.apiClient(main));
        Program.await("the user", () -> session.getUser() != null && session.getUser() != before);
    }

    /** Taps "my movies" in the drawer and gives the fragment's view once its rows are there. */
    private static View openMyMovies(MainActivity main) {
        NavigationView nav = (NavigationView) Program.find(main.getWindow().getDecorView(), v -> v instanceof NavigationView);
        // performIdentifierAction runs the drawer item as a tap would.
        nav.getMenu().performIdentifierAction(R.id.nav_my_movies, 0);
        // The fragment can be current before its view exists, so the wait checks both.
        Program.await("my movies", () -> current(main) instanceof MyMoviesFragment && current(main).getView() != null);
        return current(main).getView();
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
