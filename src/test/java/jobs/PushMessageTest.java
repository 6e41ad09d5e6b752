/*
 * Drives the app's Firebase messaging service under Robolectric with pushes built in the test, and
 * checks what reaches the notification manager. Program.server() is started once per class, and
 * its base URL supplies each push's image address. The first test follows the posted
 * notification's tap intent into MainActivity and on to MovieActivity, polling the main looper
 * through Program.idleUntil. The second expects nothing to be posted when the
 * notifications.enabled session flag is false or the push carries only an item_id.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import ru.obsavel.android.phone.notification.FirebaseMsgService;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import start.Program;
import storage.SessionManager;

/** A push delivered to the FCM service shows a notification whose tap opens the movie. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    private static ShadowNotificationManager notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * A new service instance is created per push and onMessageReceived is called directly, so
     * Firebase delivery is skipped; the data fields are title, message, image, item_id and
     * push_id.
     */
    private static void deliver(String title, String itemId) throws Exception {
        FirebaseMsgService service = Robolectric.buildService(FirebaseMsgService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@standin")
                .addData("title", title)
                .addData("message", "Смотрите сейчас")
                .addData("image", Program.server().baseUrl() + "/media/img/102.png")
                .addData("item_id", itemId)
                .addData("push_id", "p-1")
                .build());
    }

    @Test
    public void pushWithMovieIdShowsNotificationThatOpensTheMovie() throws Exception {
        deliver("Последний рейс", "102");
        // Polls rather than asserting at once, so work the service queued on the main looper can
        // run before the count is checked.
        Program.idleUntil("the notification", () -> notifications().size() == 1);

        // The notification is looked up by id 102, the same number as the item_id sent, so the
        // service is expected to use the movie id as the notification id.
        Notification n = notifications().getNotification(102);
        assertEquals("Последний рейс", n.extras.getString(Notification.EXTRA_TITLE));
        // The tap's saved intent opens MainActivity, not MovieActivity, so reaching the movie
        // depends on MainActivity passing it on.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The storage permission request comes first.
        while (shadowOf(main).peekNextStartedActivity().getComponent() == null) {
            // Each pass drops one queued intent that names no component; the loop stops at the
            // first explicit intent, which Program.follow then opens.
            shadowOf(main).getNextStartedActivity();
        }
        MovieActivity movie = Program.follow(main, MovieActivity.class);
        assertEquals(102, movie.getIntent().getIntExtra("movie_id", 0));
        Program.idleUntil("the movie's title",
                () -> Program.texts(movie.getWindow().getDecorView()).contains("Последний рейс"));
    }

    @Test
    public void noNotificationWhenNotificationsAreOffOrTheTitleIsMissing() throws Exception {
        // The flag is off only for the first delivery and is restored before the second, so the
        // second push is refused for its missing title and not for the flag.
        SessionManager.getInstance().saveBoolean("notifications.enabled", false);
        deliver("Последний рейс", "102");
        SessionManager.getInstance().saveBoolean("notifications.enabled", true);
        FirebaseMsgService service = Robolectric.buildService(FirebaseMsgService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@standin").addData("item_id", "101").build());
        // The condition holds at once, so this call only gives queued main-looper work a chance to
        // run before the emptiness check.
        Program.idleUntil("the main looper", () -> true);
        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
