package availability

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

/** Tells whether Google Play services of at least a given version are usable on this device. */
class PlayServicesAvailability private constructor() {

    /** 0 when the services are available; otherwise Play services' ConnectionResult code. */
    fun check(context: Context, minVersion: Int): Int =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion)

    /**
     * One shared instance. The constructor is private, so every caller goes through instance.
     */
    companion object {
        @JvmStatic
        val instance = PlayServicesAvailability()
    }
}
