package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.api.KinoApi;
import ru.obsavel.android.App;
import ru.obsavel.android.dao.model.exception.ApiException;
import ru.obsavel.android.ui.activity.MainActivity;
import ru.obsavel.android.ui.activity.SplashActivity;

import standin.ApiServer;
import storage.SessionManager;

/** What the start and the job tests share: the stand-in server on the port the app's strings name, and the screen. */
public final class Program {

    /**
     * One server for the whole run, shared by every test class.
     */
    private static ApiServer server;

    private Program() {
    }

    /** The stand-in API server at http://127.0.0.1:8080 (R.string.obsavel_server), started once per run. */
    public static synchronized ApiServer server() throws IOException {
        // Starts only once: a second start on 8080 in the same process would find the port taken.
        if (server == null) {
            server = new ApiServer();
            server.start(8080);
        }
        return server;
    }

    /** A GET on the stand-in, as the app would send it; gives the answer's body. */
    public static String get(String path) throws IOException {
        try (InputStream in = new URL(server().baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Signs the number in as the sign-in dialog does, through the app's own API client: asks the SMS code, sends
     * the code the stand-in sent and stores the token (SessionManager posts the sign-in event). Gives the token.
     */
    public static String signIn(String msisdn) throws Exception {
        KinoApi api = App.apiClient(RuntimeEnvironment.getApplication());
        try {
            api.getJson("/1.4/sendUserCode?msisdn=" + msisdn + "&registration=true&" + api.commonQuery(), Map.class);
        } catch (Exception e) {
            // 6: a code sent a moment ago stays valid
            if (!(e instanceof ApiException) || ((ApiException) e).getCode() != 6) throw e;
        }
        String token = api.checkUserCode(msisdn, server().sentCode(msisdn));
        // Storing the token is what signs the number in.
        SessionManager.getInstance().saveAccessToken(token);
        return token;
    }

    /** The program's start: the splash (loading the movies, or with them cached) opens the main screen. */
    public static MainActivity openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek, not get: the intent must stay for follow() to take it.
        await("the splash to open the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, MainActivity.class);
    }

    /**
     * Static, so it stays true for the rest of the process, like the app's own splash flag.
     */
    private static boolean splashDone;

    /**
     * The main screen: the first time in the process through the splash (which loads the movies), later as the
     * splash then opens it (a second splash in one process does not open it).
     */
    public static MainActivity mainScreen() {
        if (splashDone) return Robolectric.buildActivity(MainActivity.class).setup().get();
        splashDone = true;
        return openMain();
    }

    /** Runs the main looper (and lets the app's worker threads answer) until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The wait is limited to 60 s of wall time.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Runs posted work before every check, so results that worker threads post to the main
            // looper are handled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Gives the worker threads time to answer between rounds.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Program.idleUntil, letting the app's clock run on 100 ms each round, as its delayed work needs. */
    public static void await(String what, BooleanSupplier condition) {
        idleUntil(what, () -> {
            // Each round moves the app's clock on 100 ms, so over 60 s of wall time it can run far
            // further than 60 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Robolectric's default network has no capabilities; the app plays and pays only with internet access. */
    public static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * As a fresh process starts: a new default EventBus (Robolectric keeps statics from the test before, and
     * the last bus may hold that test's activities or a message of a looper it reset) and the splash not shown.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the field set to null, EventBus.getDefault() builds a new bus on its next call.
        bus.set(null, null);
        Field shown = SplashActivity.class.getDeclaredField("splashShown");
        shown.setAccessible(true);
        // The splash's static flag is cleared, so the next splash opens the main screen.
        shown.set(null, false);
    }

    /** Destroys the activities a test started, so that none stays registered on the event bus for the next. */
    public static void destroy(List<ActivityController<?>> started) {
        for (ActivityController<?> c : started) {
            try {
                // Steps go in lifecycle order. A controller that is already destroyed throws, and
                // that is ignored.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
    }

    /** Waits for a dialog other than the old one to show, and gives it. */
    public static Dialog waitNewDialog(Dialog old) {
        idleUntil("a new dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the activity to start the given screen (passing over any other it started). */
    public static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        idleUntil(type.getSimpleName() + " to start", () -> {
            // Drains the started intents; those for other screens are dropped and cannot be got
            // again.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Looks only at the next started intent; nothing is passed over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts shown in the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first view under the root (itself included) that matches, depth first. */
    public static View find(View root, Predicate<View> match) {
        // The root itself is tested first, so a matching root is returned.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first view with the id in the activity's window whose own and parents' visibility is VISIBLE. */
    public static View firstShown(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
    }

    /** Taps the view (it must be there) and runs what the tap posted. */
    public static void click(View v) {
        if (v == null) throw new AssertionError("no view to click");
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with everything under it, so parents'
        // visibility counts too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out measures 0; the bitmap is at least 1×1, as createBitmap
        // refuses a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the folder if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality of 100 has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
