package jobs;

import static org.junit.Assert.assertEquals;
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
import ru.obsavel.android.dao.model.event.SignInOutEvent;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

/** Job 30: the movie list is loaded again on each trigger and each load ends with MoviesUpdatedEvent. */
@RunWith(RobolectricTestRunner.class)
public class MoviesRefreshTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    public static final class Loads {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onMoviesUpdated(MoviesUpdatedEvent e) {
            if (e.isSuccess()) count.incrementAndGet();
        }
    }

    @Test
    public void eachTriggerLoadsTheMovieList() {
        Loads loads = new Loads();
        EventBus.getDefault().register(loads);
        try {
            // Fresh start with no cached list: onResume loads it, the home page's 24 h timer loads it too.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Program.idleUntil("the start loads", () -> loads.count.get() >= 1
                    && SessionManager.getInstance().getPrefs().contains("TimeStart.update_movies_list"));
            Program.idleUntil("the start loads", () -> loads.count.get() >= 2);
            int started = loads.count.get();

            EventBus.getDefault().post(new SignInOutEvent(true));
            Program.idleUntil("the load after sign in/out", () -> loads.count.get() == started + 1);

            main.showMovies();
            Program.idleUntil("the movies tab", () -> main.getSupportFragmentManager().getFragments().size() > 0);
            shadowOf(main).clickMenuItem(R.id.order_menu_item);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView items = dialog.getListView();
            items.performItemClick(items.getChildAt(1), 1, items.getItemIdAtPosition(1));
            Program.idleUntil("the load in the chosen order", () -> loads.count.get() == started + 2);
            assertEquals(1, SessionManager.getInstance().getInt("movies_order", 0));
        } finally {
            EventBus.getDefault().unregister(loads);
        }
    }
}
