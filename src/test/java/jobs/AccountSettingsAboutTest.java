/*
 * Drives the account and about screens under Robolectric against the server that Program provides.
 * The account test signs in through the API, opens the account screen from the drawer header, and
 * turns off the obsavel subscription's auto-rebill through the confirm and reason dialogs, then
 * checks that getUser reports it off. The about test clicks the help, rules and privacy entries,
 * checks the support mail intent, and taps the version entry to reach the PIN dialog. Every
 * activity a test builds is recorded in started and destroyed after that test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.KinoApi;
import ru.obsavel.android.App;
import ru.obsavel.android.ui.activity.AboutActivity;
import ru.obsavel.android.ui.activity.AccountPreferenceActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.tv1.kino.R;
import standin.ApiServer;
import start.Program;
import storage.SessionManager;

/** Jobs: the account screen (subscriptions, auto-rebill off with a reason) and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsAboutTest {

    /**
     * Held statically for the whole class so that signIn can ask it for the code it sent.
     */
    private static ApiServer server;
    /**
     * Filled by start and startMain and emptied by Program.destroy after each test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = Program.server();
    }

    @After
    public void destroyActivities() {
        // Destroys each activity the test built, so none of them stays open into the next test.
        Program.destroy(started);
    }

    @Test
    public void accountShowsTheSubscriptionAndTurnsAutoRebillOffWithTheReason() throws Exception {
        MainActivity main = startMain();
        signIn(main, "79007654321");   // the catalogue's user with an auto-billed obsavel subscription
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.account).performClick();
        // The header click only records the intent on the main activity's shadow, and start builds
        // the account screen from that intent.
        AccountPreferenceActivity account = start(AccountPreferenceActivity.class, shadowOf(main).getNextStartedActivity());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                account.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference obsavel = fragment.findPreference("account_subs_obsavel");
        // The switch becomes enabled and checked only once getUser's answer arrives, so the test
        // waits for both.
        Program.await("the subscription from getUser", () -> obsavel.isEnabled() && obsavel.isChecked());

        obsavel.performClick();
        // Turning the switch off first asks for confirmation; its positive button leads to a
        // second dialog, which is recognised by its radio group.
        Program.await("the confirm dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Program.await("the reason dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup) != null);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((RadioButton) reason.findViewById(R.id.reason_expensive)).performClick();
        // The reason has to be picked before confirming, so the request carries it.
        reason.findViewById(R.id.btn_confirm).performClick();

        // Waits for the switch to uncheck on screen, then asks the server directly, so the change
        // is checked where it was stored.
        Program.await("auto-rebill off on the screen", () -> !obsavel.isChecked());
        Map<?, ?> user = (Map<?, ?>) App.apiClient(main).getJson("/1.4/getUser?" + App.apiClient(main).commonQuery(), Map.class);
        // The whole user map is the failure message, so a mismatch shows what subs held.
        assertTrue(String.valueOf(user), String.valueOf(user.get("subs")).contains("autobill=false"));
    }

    @Test
    public void aboutOpensThePagesAndTheSupportMail() {
        AboutActivity about = start(AboutActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), AboutActivity.class));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                about.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Each pair is a preference key and the URL resource it must open.
        String[][] pages = {{"about_help", about.getString(R.string.help_url)},
                {"about_rules", about.getString(R.string.rules_url)},
                {"about_privacy", about.getString(R.string.privacy_url)}};
        for (String[] page : pages) {
            fragment.findPreference(page[0]).performClick();
            // peekNextStartedActivity leaves the intent in place until its extras hold the URL;
            // getNextStartedActivity then consumes it, so the next page's check sees only its own
            // intent.
            Program.await("the page " + page[1], () -> {
                Intent next = shadowOf(about).peekNextStartedActivity();
                return next != null && String.valueOf(next.getExtras()).contains(page[1]);
            });
            shadowOf(about).getNextStartedActivity();
        }
        fragment.findPreference("about_support").performClick();
        // The support entry starts a chooser, and the mail intent travels in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(about.getString(R.string.support_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // ten fast taps on the version ask for the developer PIN; no PIN is known, so OK leaves the mode as it was
        for (int i = 0; i < 10; i++) fragment.findPreference("about_version").performClick();
        // The cast to AlertDialog gives access to the dialog's buttons.
        AlertDialog pin = (AlertDialog) Program.waitNewDialog(null);
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The mode is read only after the dialog closes, so the positive button's handling has
        // already run.
        Program.idleUntil("the PIN dialog to close", () -> !pin.isShowing());
        // dev_mode keeps its default, false.
        assertFalse(SessionManager.getInstance().getBooleanSafe("dev_mode", false));
    }

    private void signIn(MainActivity main, String msisdn) throws Exception {
        KinoApi api = App.apiClient(main);
        // The catch lets a refused code request pass, so the sign-in goes on with the code the
        // server already recorded.
        try {
            api.getJson("/1.4/sendUserCode?msisdn=" + msisdn + "&" + api.commonQuery(), Map.class);
        } catch (Exception e) {
            // code 6: a code sent a moment ago stays valid
        }
        // checkUserCode trades the code the server recorded as sent for an access token, which the
        // session then keeps.
        SessionManager.getInstance().saveAccessToken(api.checkUserCode(msisdn, server.sentCode(msisdn)));
    }

    private MainActivity startMain() {
        // The main screen as the splash opens it (a second splash in one process never opens it: see the report).
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /**
     * Builds and resumes an activity of the given type from the intent, and records its controller
     * so that destroyActivities can end it.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

}
