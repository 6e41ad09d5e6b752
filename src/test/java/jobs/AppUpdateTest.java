/*
 * Checks that an app update is put to the user in two ways: a store update offered through
 * AppUpdateManager once before the tests run, and a release listed in the server's config. The
 * main screen checks the config that a previous start saved, so after each config change one
 * MainActivity start loads the config and a second one shows the prompt, or shows none. withdraw
 * clears both offers after the class runs, so that later test classes see no update.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.update.AppUpdateManager;
import ru.obsavel.android.dao.model.kino.Config;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.tv1.kino.R;
import start.Program;
import storage.SessionManager;

/** An update the server's config or the store offers is put to the user; no update, no prompt. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
        // RuStore is asked once, when the application starts.
        AppUpdateManager.offerUpdate(31000L);
    }

    @AfterClass
    public static void withdraw() throws Exception {
        // Clears the version code that startServer offered.
        AppUpdateManager.setOfferedVersionCode(null);
        Program.server().withdrawAppUpdates();
    }

    private static boolean updatePromptShown() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.app_update_title);
        // A dialog counts only while it is showing and only if its view tree shows the update
        // title.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Program.texts(d.getWindow().getDecorView()).contains(title)) return true;
        }
        return false;
    }

    private static Config savedConfig() {
        return (Config) SessionManager.getInstance().getCache().get("config", Config.class);
    }

    @Test
    public void offeredUpdateShowsThePromptAndNoUpdateNone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed version name becomes 3.1.0, below the 3.2.0 the server offers later in the
        // test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "3.1.0";
        Program.idleUntil("the store's update flow", () -> !AppUpdateManager.startedFlows.isEmpty());
        // The flow carries the version code that offerUpdate set, 31000.
        assertEquals(31000L, AppUpdateManager.startedFlows.get(0).getAvailableVersionCode());

        // The main screen checks the config the last start saved.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first start fetches and saves the config, and the wait lasts until the cache holds
        // it.
        Program.idleUntil("the config", () -> savedConfig() != null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The saved config lists no release yet, so the second start shows no prompt.
        assertFalse(updatePromptShown());

        // Offers a 3.2.0 release for the app's own build type, with the given release notes.
        Program.server().offerAppUpdate(app.getString(R.string.buildtype), "3.2.0", false, "Исправлены ошибки");
        Robolectric.buildActivity(MainActivity.class).setup();
        // This start saves the config that now lists the release; the one after it reads that
        // config and shows the prompt.
        Program.idleUntil("the config with the release", () -> !savedConfig().getAppUpdates().isEmpty());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(updatePromptShown());
    }
}
