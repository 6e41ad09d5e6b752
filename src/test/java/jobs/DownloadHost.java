package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.download.DownloadModule;
import ru.obsavel.android.service.AppDownloadService;

/**
 * What the host does for the download tests: its network, and the download service it runs. The app's download
 * module lives as long as the process, so its own context (from the process's first test) is told too.
 */
final class DownloadHost {

    /**
     * One controller is kept across tests. It is created on the first intent and nulled by
     * stopService().
     */
    private static ServiceController<AppDownloadService> service;

    private DownloadHost() {
    }

    private static Context[] contexts() {
        // The current test's application, plus the context the process-wide tracker was created
        // with.
        return new Context[] {RuntimeEnvironment.getApplication(),
                (Context) DownloadModule.Companion.getInstance().getDownloadTracker().appContext};
    }

    /** Wi-Fi with validated internet, or no network; the network callbacks hear of it. */
    static void wifi(boolean on) {
        for (Context context : contexts()) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
            shadowOf(cm).setActiveNetworkInfo(info);
            // When off, the capabilities stay empty: no transport and no internet.
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            if (on) {
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                // Every registered callback hears of the change, for each of the two contexts.
                if (on) callback.onAvailable(cm.getActiveNetwork()); else callback.onLost(cm.getActiveNetwork());
                callback.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
            }
        }
        // Reactions the callbacks posted to the main looper run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the download service (created once) every intent the app sent it. */
    static void runServices() {
        for (Context context : contexts()) {
            Intent intent;
            // This drains every queued service start. Intents for other services are taken off the
            // queue and dropped.
            while ((intent = shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null) {
                if (AppDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                    // Only the first intent creates the service. Later ones reuse it.
                    if (service == null) service = Robolectric.buildService(AppDownloadService.class, intent).create();
                    // Every command is given flags 0 and start id 1.
                    service.withIntent(intent).startCommand(0, 1);
                }
            }
        }
    }

    /** Destroys the service, as the host does once the test's downloads are gone. */
    static void stopService() {
        if (service != null) service.destroy();
        // Nulling it lets the next test's first intent create a fresh service.
        service = null;
    }
}
