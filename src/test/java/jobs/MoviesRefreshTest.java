/*
 * Counts successful MoviesUpdatedEvent posts on the default EventBus to show that each of four
 * triggers loads the movie list exactly once: the splash start, the home page's periodic timer, a
 * sign-in, and a new order chosen in the movies tab. The Loads subscriber is registered before the
 * splash is built, so the first load is counted, and it is unregistered in finally so it does not
 * outlive the test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.obsavel.android.dao.model.event.MoviesUpdatedEvent;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SplashActivity;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

/** The movie list is loaded again on each trigger and each load ends with MoviesUpdatedEvent. */
@RunWith(RobolectricTestRunner.class)
public class MoviesRefreshTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    /**
     * Failed loads are not counted, so each step can wait for an exact total.
     */
    public static final class Loads {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onMoviesUpdated(MoviesUpdatedEvent e) {
            if (e.isSuccess()) count.incrementAndGet();
        }
    }

    @Test
    public void eachTriggerLoadsTheMovieList() throws Exception {
        Loads loads = new Loads();
        EventBus.getDefault().register(loads);
        try {
            // The splash loads the list and opens the main screen; its home page's 24 h timer loads it again.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Program.idleUntil("the splash's load", () -> shadowOf(splash).peekNextStartedActivity() != null);
            // Exactly one load must have happened by the time the splash starts its next activity.
            assertEquals(1, loads.count.get());
            MainActivity main = Program.follow(splash, MainActivity.class);
            Program.idleUntil("the 24 h timer's load", () -> loads.count.get() == 2);
            // The timer's start time is stored under this preference key, showing the periodic
            // load was scheduled.
            assertTrue(SessionManager.getInstance().getPrefs().contains("TimeStart.update_movies_list"));

            Program.signIn("79001234567");
            // The total must go from 2 to 3 with the sign-in alone.
            Program.idleUntil("the load after sign in", () -> loads.count.get() == 3);

            main.showMovies();
            Program.idleUntil("the movies tab", () -> main.getSupportFragmentManager().getFragments().size() > 0);
            shadowOf(main).clickMenuItem(R.id.order_menu_item);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = dialog.getListView();
            // Clicking position 1 picks the second order in the dialog; its index, 1, is what must
            // be stored under movies_order, and the list must load a fourth time.
            items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1));
            Program.idleUntil("the load in the chosen order", () -> loads.count.get() == 4);
            assertEquals(1, SessionManager.getInstance().getInt("movies_order", 0));
        } finally {
            EventBus.getDefault().unregister(loads);
        }
    }
}
