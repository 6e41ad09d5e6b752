/*
 * Walks through phone sign-in from the navigation drawer's account button. A phone-number dialog
 * comes first, then a code dialog, filled either from a simulated SMS Retriever broadcast or by
 * typing key by key; sign-out then happens from AccountPreferenceActivity. The API server reports
 * the code it sent to a number through sentCode, and the test reads it back from there. Helpers
 * set the number field and press the dialog's positive button, idling the main looper after each
 * press, and every activity started here is collected in started and destroyed after each test.
 * The second test checks the refusals in order: a malformed number, a number without a user, a
 * blocked number and a wrong code.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;
import com.raycoarana.codeinputview.CodeInputView;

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

import ru.obsavel.android.ui.activity.AccountPreferenceActivity;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.tv1.kino.R;
import standin.ApiServer;
import start.Program;
import storage.SessionManager;

/** Job: sign in from the drawer header by phone number and the SMS code, then sign out from the account. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Read by the tests to learn the code the server sent to a number.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Program.server();
    }

    @Test
    public void headerSignsInByTheSmsCodeAndTheAccountSignsOut() {
        MainActivity main = startMain();
        header(main).findViewById(R.id.account).performClick();
        // Ten digits are typed, and the server holds the code under the number with a leading 7:
        // 9001234567 becomes 79001234567.
        Dialog phone = enterNumber("9001234567");
        // The new dialog must differ from the phone dialog and contain the code view.
        Program.await("the code dialog", () -> ShadowDialog.getLatestDialog() != phone
                && ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        String code = server.sentCode("79001234567");

        // The code reaches the app only through the broadcast, as the system would deliver it.
        sms(main, code);

        Program.await("the sign-in", () -> SessionManager.getInstance().isLoggedIn());
        Program.await("the header to show the user",
                () -> Program.texts(header(main)).contains(SessionManager.getInstance().getFormattedMsisdn()));
        // Once the code has been used, the server no longer holds one for the number, so sentCode
        // returns null.
        assertNull(server.sentCode("79001234567"));

        // Now that the user is signed in, the same account button starts AccountPreferenceActivity
        // instead of the dialog.
        header(main).findViewById(R.id.account).performClick();
        ActivityController<AccountPreferenceActivity> accountController = Robolectric.buildActivity(
                AccountPreferenceActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Added so that destroyActivities ends this screen after the test.
        started.add(accountController);
        AccountPreferenceActivity account = accountController.get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                account.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Preference logout = fragment.findPreference(account.getString(R.string.account_logout_pref));
        logout.performClick();
        Program.await("the sign-out", () -> !SessionManager.getInstance().isLoggedIn());
        // Signing out must also finish the account screen.
        assertTrue(account.isFinishing());
    }

    @Test
    public void numbersAndCodesTheServerOrTheCodeRefuse() {
        MainActivity main = startMain();
        header(main).findViewById(R.id.account).performClick();
        // Three digits are refused on the device: a toast appears and the phone dialog stays open.
        Dialog phone = enterNumber("123");
        assertEquals(main.getString(R.string.phone_number_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isShowing());

        setNumber(phone, "9001112233");   // valid, but no such user
        // The no-user text is shown in a new dialog, not in the phone dialog.
        Program.idleUntil("the no-user message", () -> ShadowDialog.getLatestDialog() != phone
                && Program.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains(main.getString(R.string.sign_in_dialog_no_user_found)));

        setNumber(phone, "9005550000");   // blocked: the server's own message (code 7)
        Program.idleUntil("the server's message",
                () -> "Номер временно заблокирован. Обратитесь в службу поддержки.".equals(ShadowToast.getTextOfLatestToast()));

        setNumber(phone, "9001234567");
        Program.await("the code dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.code) != null);
        String right = server.sentCode("79001234567");
        CodeInputView input = ShadowDialog.getLatestDialog().findViewById(R.id.code);
        // The typed code can never equal the sent one: it is 1111 when the sent code is 0000, and
        // 0000 otherwise.
        type(input, right.equals("0000") ? "1111" : "0000");   // typed by hand: sent once its fourth digit is in
        Program.await("the wrong-code message",
                () -> main.getString(R.string.sign_in_verify_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // The code view must be enabled after the refusal, so that another code can be typed.
        assertTrue(input.isEnabled());
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys this test's activities, so that none stays registered on the event bus for the next test. */
    @After
    public void destroyActivities() {
        Program.destroy(started);
    }

    private MainActivity startMain() {
        // The main screen as the splash opens it (a second splash in one process never opens it: see the report).
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /** The SMS as SMS Retriever hands it to the app's receiver. */
    private static void sms(MainActivity main, String code) {
        // The intent carries a success status and a message text with the code after a prefix.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Ваш код: " + code);
        sms.putExtras(extras);
        main.sendBroadcast(sms);
    }

    /** The digits as the keyboard types them into the code view. */
    private static void type(CodeInputView input, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit is mapped to its key code by its offset from KEYCODE_0: '7' gives
            // KEYCODE_0 + 7.
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            // Each key is sent as a down event and then an up event, as a keyboard sends it.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    private static View header(MainActivity main) {
        // The drawer's first header view, which holds the account button and the signed-in user's
        // number.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static Dialog enterNumber(String number) {
        shadowOf(Looper.getMainLooper()).idle();   // the dialog takes over Next once shown
        // The phone dialog is the latest dialog shown, the one opened by the account tap.
        Dialog phone = ShadowDialog.getLatestDialog();
        setNumber(phone, number);
        return phone;
    }

    private static void setNumber(Dialog phone, String number) {
        ((EditText) phone.findViewById(R.id.phone)).setText(number);
        ((AlertDialog) phone).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work that the press queued on the main looper run before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
