package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.obsavel.android.dao.model.kino.Config;
import ru.obsavel.android.dao.model.kino.User;
import start.Program;
import storage.SessionManager;

/** The main screen syncs the user, the device data and the config with the server. */
@RunWith(RobolectricTestRunner.class)
public class UserDeviceSyncTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    @Test
    public void mainScreenSyncsUserDeviceDataAndConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // As on a device since Android 10: no IMEI for the app, so the device id is the ANDROID_ID (the host has none).
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1e9a0b7d4c31");
        SessionManager session = SessionManager.getInstance();
        String device = session.getDeviceId2();
        session.saveString("gcm.DEVICE_TOKEN", "fcm-token-31");
        Program.signIn("79007654321");

        Program.openMain();
        // openMain returns as soon as the main screen is built, while the sync runs on later
        // looper rounds, so the server's record is read only once the config is cached.
        Program.idleUntil("the config", () -> session.getCache().get("config", Config.class) != null);

        Map<String, String> sent = Program.server().deviceData(device);
        assertEquals(Build.MODEL, sent.get("model"));
        assertEquals(Build.VERSION.RELEASE, sent.get("firmware"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, sent.get("app_version"));
        assertEquals("fcm-token-31", sent.get("push_id"));
        // These values depend on the host, so only their presence is checked.
        assertTrue(sent.containsKey("timezone") && sent.containsKey("locale") && sent.containsKey("drm"));
        assertEquals(3, session.getConfig().getVersion());
        assertEquals("1002", ((User) session.getCache().get("user", User.class)).getUserId());
    }
}
