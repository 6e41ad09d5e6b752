/*
 * Drives SettingsActivity, opened from MainActivity's navigation drawer, and checks that its
 * preferences change what the app reads locally and what the API server stores. Activities are
 * built with Robolectric controllers, kept in started, and destroyed after each test through
 * Program.destroy. The choose and pin helpers tap entries of the latest AlertDialog or type into
 * its text field, idling the main looper after each tap. user() reads the signed-in user's record
 * back from the server over the app's own KinoApi client, so assertions see the server's state
 * rather than the screen's.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.KinoApi;
import ru.obsavel.android.App;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SettingsActivity;
import ru.tv1.kino.R;
import standin.ApiServer;
import start.Program;
import storage.SessionManager;

/** Job: the settings screen from the drawer: autoplay, Wi-Fi-only downloads, captions and the parental PIN. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String USER = "79001234567";   // the catalogue's user without captions and PIN

    private static ApiServer server;
    /**
     * Controllers of the activities a test starts, kept so that destroyActivities can end them
     * after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = Program.server();
    }

    @After
    public void destroyActivities() {
        Program.destroy(started);
    }

    @Test
    public void autoplayAndWifiOnlyChangeWhatTheCodeReads() {
        PreferenceFragmentCompat settings = openSettings(startMain());
        SessionManager session = SessionManager.getInstance();
        // Both keys are read with a default of true, so a false later can only come from the taps
        // below.
        assertTrue(session.getBooleanSafe("video.autoplay_index", true));
        assertTrue(session.getBooleanSafe("downloads.wifiOnly", true));

        // Choosing the entry whose value is "0" must make the boolean read of the same key return
        // false.
        choose(settings.findPreference("video.autoplay_index"), "0");
        SwitchPreference wifiOnly = settings.findPreference("downloads.wifiOnly");
        assertTrue(wifiOnly.isChecked());
        // One click flips the switch from checked to unchecked and writes the new value to the
        // session.
        wifiOnly.performClick();

        assertFalse(session.getBooleanSafe("video.autoplay_index", true));
        assertFalse(session.getBooleanSafe("downloads.wifiOnly", true));
        assertFalse(wifiOnly.isChecked());
    }

    @Test
    public void captionsReachTheServerForTheSignedInUser() throws Exception {
        // Signs in before the main screen opens, so the captions switch has a user to save for.
        Program.signIn(USER);
        PreferenceFragmentCompat settings = openSettings(startMain());
        // The switch is pressed only after the session holds the user.
        Program.await("the cached user", () -> SessionManager.getInstance().getUser() != null);

        ((SwitchPreference) settings.findPreference("captions_preference")).performClick();

        // Polls the server's getUser record until its subtitles field is the Boolean true.
        Program.await("subtitles on the server", () -> Boolean.TRUE.equals(user().get("subtitles")));
    }

    @Test
    public void parentalPinIsSetAndAWrongPinIsRefused() throws Exception {
        Program.signIn(USER);
        PreferenceFragmentCompat settings = openSettings(startMain());
        ListPreference parental = settings.findPreference("parental.control");

        // With no lock set, choosing age 16 leads straight to the PIN dialog, where 4321 becomes
        // the new PIN.
        choose(parental, "16");
        pin("4321");
        Program.await("the PIN on the server", () -> "4321".equals(user().get("pincode")));
        android.content.SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The default shared preferences record the lock as enabled with age 16.
        assertTrue(prefs.getBoolean("parental_controlenable", false));
        assertEquals(16, prefs.getInt("parental_controlage", 0));

        choose(parental, "0");   // the lock is on: the current PIN is asked first
        // 1111 is not the current PIN, so the lock stays enabled.
        pin("1111");
        assertTrue(prefs.getBoolean("parental_controlenable", false));

        choose(parental, "0");
        // With the right PIN, choosing 0 turns the lock off; reading with a default of true makes
        // a missing key fail this check.
        pin("4321");
        assertFalse(prefs.getBoolean("parental_controlenable", true));
    }

    private MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /** Taps "settings" in the drawer and gives the settings list of the screen it opens. */
    private PreferenceFragmentCompat openSettings(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer item's action starts SettingsActivity by an intent, which is taken from the
        // started-activity queue and built here with a controller.
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        started.add(c);
        // The settings list is the fragment placed in the activity's content view.
        return (PreferenceFragmentCompat) c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Opens the list preference's dialog and taps the entry of the value. */
    private static void choose(ListPreference preference, String value) {
        preference.performClick();
        // A showing AlertDialog with a list view is the choice dialog, as opposed to the PIN
        // dialog, which has none.
        Program.await("the choice dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ShadowDialog.getLatestDialog().isShowing());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The value's index among the entries is used both as the row position and as the child of
        // the list view to click.
        int index = preference.findIndexOfValue(value);
        list.performItemClick(list.getChildAt(index), index, index);
        // Idling runs the preference change, and any dialog it opens, before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN into the PIN dialog and confirms it. */
    private static void pin(String code) {
        Program.await("the PIN dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() == null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The PIN field is the first EditText met in a depth-first walk of the dialog's views.
        EditText input = (EditText) find(dialog.getWindow().getDecorView());
        input.setText(code);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText under root, or null when the tree has
     * none.
     */
    private static android.view.View find(android.view.View root) {
        if (root instanceof EditText) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = find(((android.view.ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }

    private static Map<?, ?> user() {
        try {
            KinoApi api = App.apiClient(RuntimeEnvironment.getApplication());
            // The path is joined with the client's commonQuery string, so the request goes out
            // through the same KinoApi the app uses.
            return (Map<?, ?>) api.getJson("/1.4/getUser?" + api.commonQuery(), Map.class);
        } catch (Exception e) {
            // The checked failure is rethrown as an AssertionError, since the lambdas that call
            // user() cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }
}
