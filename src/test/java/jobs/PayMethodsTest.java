/*
 * Takes a movie's rent through the pay methods dialog to each method's result, checks the phone
 * numbers refused by the app or the server, checks that a double tap on Next makes one order, and
 * applies a promo code before and after the server knows it. startMain and openMovie record each
 * controller in started, so destroyActivities can destroy them and sign out after every test.
 * Orders are judged from the server's order id list: the newest id is the last one, and its size
 * before and after a step tells whether an order was made.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.obsavel.android.modules.billing.InAppBillingActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.obsavel.android.ui.activity.WebviewActivity;
import ru.tv1.kino.R;
import standin.ApiServer;
import start.Program;
import storage.SessionManager;

/** The pay methods past the SMS one (card page, Google Play), the refused empty number, and the promo code. */
@RunWith(RobolectricTestRunner.class)
public class PayMethodsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Program.server();
    }

    @Test
    public void cardOpensTheServersPaymentPage() {
        MovieActivity movie = openMovie(102);
        Dialog methods = rentMethods(movie);
        methods.findViewById(R.id.pay_method_card_btn).performClick();
        next(Program.waitNewDialog(methods), "9001234567");
        Intent intent = Program.started(movie, WebviewActivity.class);
        // The card step's order is the newest one on the server.
        String order = last(server.orderIds());
        String url = server.baseUrl() + "/pay/form?order_id=" + order;
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The payment page's WebView is the first child of the activity's content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page must stay open and the order must stay unpaid while the form is shown.
        assertFalse(page.isFinishing());
        assertEquals("unpaid", server.orderStatus(order));
    }

    @Test
    public void inAppLaunchesTheBillingFlowWhichAnswersUnpaid() {
        MovieActivity movie = openMovie(102);
        Dialog methods = rentMethods(movie);
        methods.findViewById(R.id.pay_method_inapp_btn).performClick();
        next(Program.waitNewDialog(methods), "9001234567");
        Intent intent = Program.started(movie, InAppBillingActivity.class);
        assertEquals(movie.getPackageName() + ".item_102_rent", intent.getStringExtra("sku"));
        InAppBillingActivity billing = Robolectric.buildActivity(InAppBillingActivity.class, intent).setup().get();
        // The billing activity finishes by itself; the test then expects the unavailable toast and
        // an order still unpaid.
        Program.idleUntil("the billing flow to end", billing::isFinishing);
        assertEquals(movie.getString(R.string.pay_inapp_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", server.orderStatus(last(server.orderIds())));
    }

    @Test
    public void numbersTheCodeOrTheServerRefuse() {
        MovieActivity movie = openMovie(102);
        Dialog methods = rentMethods(movie);
        methods.findViewById(R.id.pay_method_card_btn).performClick();
        Dialog phone = Program.waitNewDialog(methods);
        int orders = server.orderIds().size();
        // An empty number is refused before any request: the wrong-number toast shows and the
        // dialog stays open.
        next(phone, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(movie.getString(R.string.phone_number_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isShowing());

        // This number passes the app's check, so the refusal text comes from the server's answer.
        next(phone, "9005550000");   // a user without a card on file: the server's answer, and no order
        Program.idleUntil("the server's refusal", () -> "Карта не привязана".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal must leave the order count unchanged.
        assertEquals(orders, server.orderIds().size());
    }

    @Test
    public void aSecondTapOnNextStartsNoSecondPayment() throws Exception {
        // Signed in first, so the SMS method can go as far as creating an order.
        Program.signIn("79001234567");
        MovieActivity movie = openMovie(102);
        Dialog methods = rentMethods(movie);
        methods.findViewById(R.id.pay_method_sms_btn).performClick();
        Dialog phone = Program.waitNewDialog(methods);
        int orders = server.orderIds().size();
        next(phone, "9001234567");
        ((AlertDialog) phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Program.idleUntil("the payment's order", () -> server.orderIds().size() > orders);
        // Two seconds of wall time are allowed for any second payment to start before the orders
        // are counted.
        long settled = System.currentTimeMillis() + 2000;
        Program.idleUntil("the taps' payments to start", () -> System.currentTimeMillis() > settled);
        // Exactly one order must have been added across both taps.
        assertEquals(orders + 1, server.orderIds().size());
    }

    @Test
    public void promoCodeShowsTheServersAnswer() {
        MainActivity main = startMain();
        signIn(main, "9001234567");
        // The code is first applied before the server knows it, so the server's refusal must show
        // and the dialog must stay open.
        Dialog promo = promo(main, "KINO30");
        Program.idleUntil("the refusal", () -> "Промокод не найден или уже использован"
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(promo.isShowing());

        // Once the server knows the code with 30 days, pressing the same dialog's button again
        // must show the days and close the dialog.
        server.addPromoCode("KINO30", 30);
        promo.findViewById(R.id.button).performClick();
        Program.idleUntil("the days", () -> "Подписка подключена на 30 дн.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(promo.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys this test's activities, so that none stays registered on the event bus for the next test. */
    @After
    public void destroyActivities() {
        // Destroys every controller recorded in started, then signs out, because the session
        // outlives the test.
        Program.destroy(started);
        SessionManager session = SessionManager.getInstance();
        if (session != null) {
            session.logout();   // the session outlives the test; the next one starts signed out
        }
    }

    /** The main screen as the splash opens it (a second splash in one process never opens it). */
    private MainActivity startMain() {
        // Each main screen built here is recorded in started, so it is destroyed after the test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        Program.online(main.get());
        // Waits until the config's payment section has loaded before any pay button is used.
        Program.idleUntil("the config", () -> SessionManager.getInstance().getConfig().getTv().getPayment() != null);
        return main.get();
    }

    private MovieActivity openMovie(int id) {
        MainActivity main = startMain();
        ActivityController<MovieActivity> c = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", id)).setup();
        started.add(c);
        MovieActivity movie = c.get();
        // The pay buttons are used only after the detail has loaded and the play button is shown.
        Program.idleUntil("the movie's detail", () -> movie.getPresenter().getMovieDetail() != null
                && movie.coverView.playBtn.isShown());
        return movie;
    }

    /** The movie's price button, then Rent in the options: the pay methods dialog. */
    private static Dialog rentMethods(MovieActivity movie) {
        movie.payButtonsView.greenButton.performClick();
        Dialog options = Program.waitNewDialog(null);
        options.findViewById(R.id.pay_options_blue_btn).performClick();
        return Program.waitNewDialog(options);
    }

    /** Types the number into the phone dialog and taps Next (which the dialog takes over once shown). */
    private static void next(Dialog phone, String number) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) phone.findViewById(R.id.phone)).setText(number);
        ((AlertDialog) phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Signs in from the drawer header: the number, then the SMS code as SMS Retriever hands it over. */
    private static void signIn(MainActivity main, String number) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The newest dialog is remembered so the phone dialog is recognised as the next one shown.
        Dialog before = ShadowDialog.getLatestDialog();
        nav.getHeaderView(0).findViewById(R.id.account).performClick();
        Dialog phone = Program.waitNewDialog(before);
        next(phone, number);
        // The code dialog is the first newer dialog that has a code field.
        Program.idleUntil("the code dialog", () -> ShadowDialog.getLatestDialog() != phone
                && ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        // The server records the sent code under the number with a leading 7, e.g. 9001234567
        // becomes 79001234567, and the message text carries that code.
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Ваш код: " + server.sentCode("7" + number));
        sms.putExtras(extras);
        // The broadcast imitates SMS Retriever's delivery of the message; the wait then ends once
        // the session reports a signed-in user.
        main.sendBroadcast(sms);
        Program.await("the sign-in", () -> SessionManager.getInstance().isLoggedIn());
    }

    /** The drawer's promo code item: the dialog, with the code typed and applied. */
    private static Dialog promo(MainActivity main, String code) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        Dialog before = ShadowDialog.getLatestDialog();
        // Opens the promo item as a tap would, then types the code and presses the dialog's button
        // once.
        nav.getMenu().performIdentifierAction(R.id.nav_promo_code, 0);
        Dialog d = Program.waitNewDialog(before);
        ((EditText) d.findViewById(R.id.code)).setText(code);
        d.findViewById(R.id.button).performClick();
        return d;
    }

    private static String last(List<String> ids) {
        // The newest id is taken from the end of the list; callers only use this after an order
        // has been made.
        return ids.get(ids.size() - 1);
    }

}
