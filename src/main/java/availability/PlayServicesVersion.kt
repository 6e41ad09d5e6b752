package availability

import com.google.android.gms.common.GoogleApiAvailability

/** The Play services version the app is built against. */
object PlayServicesVersion {
    /**
     * A build-time constant of the Play services library, not the installed version.
     */
    @JvmStatic
    val minVersion: Int = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
}
