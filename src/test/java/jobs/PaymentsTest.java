package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import ru.obsavel.android.modules.billing.InAppBillingActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.SplashActivity;
import ru.obsavel.android.ui.activity.WebviewActivity;
import ru.tv1.kino.R;
import start.Program;

/** Job 9: paying for a movie or a subscription (card page, SMS, Google Play), and a promo code. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void playingWithoutAccessOpensThePayOptionsWithTheCataloguePrice() {
        MovieActivity movie = openMovie(103);
        movie.coverView.performClick();
        Dialog methods = waitNewDialog(null);
        List<String> texts = Program.texts(methods.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Пробная подписка"));
        assertTrue(texts.toString(), texts.toString().contains("299 ₽ в месяц"));
    }

    @Test
    public void cardPaymentOpensTheServersPageAndStaysUnpaid() throws Exception {
        MovieActivity movie = openMovie(102);
        Dialog methods = rentMethods(movie);
        methods.findViewById(R.id.pay_method_card_btn).performClick();
        next(waitNewDialog(methods), "9001234567");
        Program.idleUntil("the card page", () -> shadowOf(movie).peekNextStartedActivity() != null);
        String order = last(Program.server().orderIds());
        assertEquals(Program.server().baseUrl() + "/pay/form?order_id=" + order,
                shadowOf(movie).peekNextStartedActivity().getStringExtra("url"));
        Program.follow(movie, WebviewActivity.class);
        assertEquals("unpaid", Program.server().orderStatus(order));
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

    @Test
    public void inAppPaymentLaunchesTheBillingFlowWhichAnswersUnpaid() throws Exception {
        MovieActivity movie = openMovie(103);
        movie.coverView.performClick();
        Dialog methods = waitNewDialog(null);
        methods.findViewById(R.id.pay_method_inapp_btn).performClick();
        next(waitNewDialog(methods), "9001234567");
        Program.idleUntil("the billing flow", () -> shadowOf(movie).peekNextStartedActivity() != null);
        assertEquals(movie.getPackageName() + ".subs_obsavel",
                shadowOf(movie).peekNextStartedActivity().getStringExtra("sku"));
        InAppBillingActivity billing = Program.follow(movie, InAppBillingActivity.class);
        Program.idleUntil("the billing flow to end", billing::isFinishing);
        assertEquals("unpaid", Program.server().orderStatus(last(Program.server().orderIds())));
    }

    @Test
    public void promoCodeShowsTheServersAnswer() throws Exception {
        MainActivity main = openMain();
        Dialog promo = promoDialog(main, "NOPE");
        Program.idleUntil("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Промокод не найден или уже использован", ShadowToast.getTextOfLatestToast());
        assertTrue(promo.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private static Dialog promoDialog(MainActivity main, String code) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_promo_code, 0);
        Dialog d = waitNewDialog(null);
        ((EditText) d.findViewById(R.id.code)).setText(code);
        d.findViewById(R.id.button).performClick();
        return d;
    }

    private static String last(List<String> ids) {
        return ids.get(ids.size() - 1);
    }

    /** Types the number into the purchase dialog and taps Next. */
    private static void next(Dialog phone, String number) {
        ((EditText) phone.findViewById(R.id.phone)).setText(number);
        ((AlertDialog) phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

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
