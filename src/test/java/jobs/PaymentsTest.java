package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.SplashActivity;
import ru.tv1.kino.R;
import start.Program;

/** Job 9: paying for a movie: the rent's pay methods and the SMS purchase. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void smsPurchaseAsksForTheNumber() {
        MovieActivity movie = openMovie(102);
        Dialog methods = rentMethods(movie);
        methods.findViewById(R.id.pay_method_sms_btn).performClick();
        Dialog phone = waitNewDialog(methods);
        assertTrue(Program.texts(phone.getWindow().getDecorView())
                .contains("Введите номер телефона, с баланса которого будет списана оплата"));
    }

    // ------------------------------------------------------------------ helpers

    /** The movie's price button, then Rent in the options: the pay methods dialog. */
    private static Dialog rentMethods(MovieActivity movie) {
        movie.payButtonsView.greenButton.performClick();
        Dialog options = waitNewDialog(null);
        options.findViewById(R.id.pay_options_blue_btn).performClick();
        return waitNewDialog(options);
    }

    private static Dialog waitNewDialog(Dialog old) {
        Program.idleUntil("a new dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The splash, then the main screen (with cached movies the splash waits 250 ms of the clock). */
    private static MainActivity openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Program.idleUntil("the splash to open the main screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        MainActivity main = Program.follow(splash, MainActivity.class);
        online(main);
        return main;
    }

    private static MovieActivity openMovie(int id) {
        MainActivity main = openMain();
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", id)).setup().get();
        Program.idleUntil("the movie's detail", () -> movie.getPresenter().getMovieDetail() != null
                && movie.coverView.playBtn.isShown());
        return movie;
    }

    /** Robolectric's default network has no capabilities; the app plays only with internet access. */
    private static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }
}
