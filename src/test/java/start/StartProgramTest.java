/*
 * Builds the splash by hand, waits until it starts an activity, follows that intent into the main
 * screen and idles until the home page shows its collections. It then prints the visible texts,
 * writes a PNG screenshot and checks for one movie title. The server starts once per class, before
 * any activity asks it for data.
 */
package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SplashActivity;

/**
 * Starts the program as the launcher does, against the stand-in server: the Application, the splash,
 * then the main screen with the home page. Prints what the screen holds and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void splashLoadsTheMoviesAndOpensTheHomePage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only the looper is idled here, with no clock advance as in Program.await.
        Program.idleUntil("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Throws if the next started activity is not MainActivity.
        MainActivity main = Program.follow(splash, MainActivity.class);
        Program.idleUntil("the home page's collections",
                () -> Program.texts(main.getWindow().getDecorView()).contains("Новинки"));

        List<String> texts = Program.texts(main.getWindow().getDecorView());
        System.out.println("Screen " + main.getClass().getSimpleName() + ": " + texts);
        File shot = new File("target/screen.png");
        Program.screenshot(main, shot);
        System.out.println("Screenshot: " + shot.getAbsolutePath());
        assertTrue(texts.contains("Последний рейс"));
    }
}
