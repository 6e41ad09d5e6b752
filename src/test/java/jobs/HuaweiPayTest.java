/*
 * Checks that, with Google services switched off in resources, buying by the HMS method hands
 * HMSBillingActivity the right product and order, and that a cancelled payment leaves the order
 * unpaid on the server. The HuaweiBuild shadow makes R.bool.gms read false and reads every other
 * boolean through a direct reflector call. One test walks a rent and then a subscription through
 * payByHms, which takes the newest order id from the server and follows the billing activity to
 * the payment intent it starts for a result.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.iap.IapClient;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import ru.obsavel.android.hms.HMSBillingActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.MovieActivity;
import ru.tv1.kino.R;
import standin.ApiServer;
import start.Program;

/** Huawei IAP, on the Huawei build (no Google services) of a device with HMS Core. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HuaweiPayTest.HuaweiBuild.class)
public class HuaweiPayTest {

    /**
     * Kept so payByHms can read the order list and each order's status.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Program.server();
        IapClient.setEnvReady(true);   // before the application checks HMS at its start
    }

    /**
     * A rent on movie 102 goes through the price button and its options dialog, while the
     * subscription on series 201 opens the pay methods from its blue button directly.
     */
    @Test
    public void hmsPurchaseOfARentAndASubscriptionComesBackUnpaid() {
        MovieActivity movie = openMovie(102);
        // The green button opens the options dialog; its blue button then leads to the pay
        // methods.
        movie.payButtonsView.greenButton.performClick();
        Dialog options = Program.waitNewDialog(null);
        options.findViewById(R.id.pay_options_blue_btn).performClick();
        payByHms(movie, Program.waitNewDialog(options), "item_102_rent");

        MovieActivity series = openMovie(201);   // in the subscription: no rent, no est
        // The newest dialog so far is remembered, so waitNewDialog waits for one shown after it.
        Dialog last = ShadowDialog.getLatestDialog();
        series.payButtonsView.blueButton.performClick();
        payByHms(series, Program.waitNewDialog(last), "subs_obsavel");
    }

    // ------------------------------------------------------------------ helpers

    /** The Huawei build's resources: the gms flag off, everything else as built. */
    @Implements(Resources.class)
    public static class HuaweiBuild extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            // For R.bool.gms the answer is false without consulting resources; every other id goes
            // through the @Direct reflector, which calls the real implementation instead of this
            // shadow and so does not recurse.
            return id != R.bool.gms && reflector(ResourcesReflector.class, real).getBoolean(id);
        }
    }

    /**
     * Gives HuaweiBuild a way to call Resources.getBoolean as originally implemented.
     */
    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }

    /** The HMS method of the pay methods: the purchase starts, the user cancels it, the screen closes unpaid. */
    private static void payByHms(MovieActivity movie, Dialog methods, String sku) {
        // The HMS method must be visible among the pay methods before it is clicked.
        assertTrue(methods.findViewById(R.id.pay_method_hms_btn).isShown());
        methods.findViewById(R.id.pay_method_hms_btn).performClick();
        Dialog phone = Program.waitNewDialog(methods);
        // Idling first lets the phone dialog finish showing before the number is typed and Next is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) phone.findViewById(R.id.phone)).setText("9001234567");
        ((AlertDialog) phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent intent = Program.started(movie, HMSBillingActivity.class);
        List<String> orders = server.orderIds();
        // The order just created by the phone step is the last id in the server's list.
        String order = orders.get(orders.size() - 1);
        assertEquals(order, intent.getStringExtra("payload"));
        // The sku sent is the app's package name, a dot, and the plan's sku, e.g. the package
        // followed by ".item_102_rent".
        assertEquals(movie.getPackageName() + "." + sku, intent.getStringExtra("sku"));
        HMSBillingActivity billing = Robolectric.buildActivity(HMSBillingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The billing activity must start the payment for a result, carrying the same product and
        // order as payload.
        ShadowActivity.IntentForResult payment = shadowOf(billing).getNextStartedActivityForResult();
        assertEquals(intent.getStringExtra("sku"), payment.intent.getStringExtra("productId"));   // AppGallery's payment
        assertEquals(order, payment.intent.getStringExtra("developerPayload"));
        // A cancelled result must close the billing activity and leave the server's order unpaid.
        shadowOf(billing).receiveResult(payment.intent, Activity.RESULT_CANCELED, null);
        assertTrue(billing.isFinishing());
        assertEquals("unpaid", server.orderStatus(order));
    }

    /**
     * Builds the movie over a main screen that is put online, then idles until the detail has
     * loaded and the play button is shown, so the pay buttons are ready.
     */
    private static MovieActivity openMovie(int id) {
        MainActivity main = Program.mainScreen();
        Program.online(main);
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class,
                new Intent(main, MovieActivity.class).putExtra("movie_id", id)).setup().get();
        Program.idleUntil("the movie's detail", () -> movie.getPresenter().getMovieDetail() != null
                && movie.coverView.playBtn.isShown());
        return movie;
    }
}
