package playservices

import android.content.Context
import com.google.android.gms.security.ProviderInstaller

/** Prepares Google Play services for the app once they are known to be available. */
object PlayServicesClient {
    /**
     * Brings the security provider up to date through Play services; throws when Play services
     * can't do it.
     */
    @JvmStatic
    fun init(context: Context) {
        // This call is synchronous and may take a while, so it belongs off the main thread.
        ProviderInstaller.installIfNeeded(context)
    }
}
