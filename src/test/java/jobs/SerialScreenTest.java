/*
 * Opens SerialActivity directly with a serial_id extra and checks what it shows from the
 * repository's cached movie details. Program.freshProcess resets state before each test.
 * cachedDetail then starts MainActivity with fetchFlag, waits for the movie list, and loads one
 * detail on a background thread until getCachedMovieDetail returns it. One test finds serial 201
 * in the cache and expects its title, description and two tabs; the other asks for 301, which is
 * not cached, and expects the screen to finish.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.obsavel.android.App;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SerialActivity;
import ru.tv1.kino.R;
import start.Program;

/** The legacy serial screen (nothing starts it) shows a serial of the app's cache. */
@RunWith(RobolectricTestRunner.class)
public class SerialScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Before
    public void freshProcess() throws Exception {
        Program.freshProcess();
    }

    @Test
    public void showsTheCachedSerialWithItsInfoTab() {
        App app = cachedDetail(201);
        SerialActivity serial = serialScreen(app, 201);
        Program.idleUntil("the info tab's description",
                () -> Program.texts(serial).contains("Семейная сага о рыбацкой артели на Белом море."));
        // The screen must still be open once the description has appeared.
        assertFalse(serial.isFinishing());
        assertEquals("Северный ветер", ((TextView) serial.findViewById(R.id.title)).getText().toString());
        assertTrue(Program.texts(serial).toString(), Program.texts(serial).contains("Север не прощает ошибок"));
        // No episodes in the legacy model: the tabs are info and like, info first and shown.
        TabLayout tabs = serial.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Описание", String.valueOf(tabs.getTabAt(0).getText()));
    }

    @Test
    public void aSerialNotInTheCacheClosesTheScreen() {
        App app = cachedDetail(201);
        SerialActivity serial = serialScreen(app, 301);
        // Only 201 was loaded into the cache, so 301 has no detail and the activity is already
        // finishing when setup returns.
        assertTrue(serial.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The app as the splash leaves it (main screen, movies loaded), with the serial's detail loaded and cached. */
    private static App cachedDetail(int id) {
        // The intent carries fetchFlag, and the test then waits for getMovies to become non-null
        // before loading any detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fetchFlag", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Program.idleUntil("the movies list", () -> App.getRepository(main).getMovies() != null);
        App app = App.get(main);
        // loadMovieDetail runs off the main thread, so idleUntil can keep driving the looper while
        // the detail arrives.
        new Thread(() -> App.getRepository(app).loadMovieDetail(id)).start();
        // The condition reads only the cache, so it turns true once the detail for this id has
        // been stored, not merely fetched.
        Program.idleUntil("the detail of " + id + " in the cache", () -> App.getRepository(app).getCachedMovieDetail(id) != null);
        return app;
    }

    private static SerialActivity serialScreen(App app, int id) {
        Intent intent = new Intent(app, SerialActivity.class).putExtra("serial_id", id);
        return Robolectric.buildActivity(SerialActivity.class, intent).setup().get();
    }
}
