package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.obsavel.android.dao.model.kino.Config;
import ru.obsavel.android.dao.model.kino.User;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SplashActivity;
import start.Program;
import storage.SessionManager;

/** Job 31: the main screen syncs the user, the device data and the config with the server. */
@RunWith(RobolectricTestRunner.class)
public class UserDeviceSyncTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Program.server();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(Program.server().baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs the device in on the stand-in as the sign-in dialog does, and gives the token. */
    private static String signIn(String msisdn, String device) throws Exception {
        get("/1.4/sendUserCode?msisdn=" + msisdn + "&device_id=" + device);
        String answer = get("/1.4/checkUserCode?msisdn=" + msisdn + "&code=" + Program.server().sentCode(msisdn)
                + "&device_id=" + device);
        return answer.replaceAll(".*\"access_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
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
        session.saveAccessToken(signIn("79007654321", device));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Program.idleUntil("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Program.follow(splash, MainActivity.class);
        Program.idleUntil("the config", () -> session.getCache().get("config", Config.class) != null);

        Map<String, String> sent = Program.server().deviceData(device);
        assertEquals(Build.MODEL, sent.get("model"));
        assertEquals(Build.VERSION.RELEASE, sent.get("firmware"));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, sent.get("app_version"));
        assertEquals("fcm-token-31", sent.get("push_id"));
        assertTrue(sent.containsKey("timezone") && sent.containsKey("locale") && sent.containsKey("drm"));
        assertEquals(3, session.getConfig().getVersion());
        assertEquals("1002", ((User) session.getCache().get("user", User.class)).getUserId());
    }
}
