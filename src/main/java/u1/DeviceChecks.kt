package u1

import android.content.Context
import display.DisplaySupport

/**
 * Display checks sent with the device details: [isTablet] is the HDR check and [isTicHard] the
 * UHD check, the values the API client reports as hdr and uhd.
 */
object DeviceChecks {
    /**
     * Despite its name this is the HDR check; isTicHard is the UHD one.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean = DisplaySupport.isHdrSupported(context)

    @JvmStatic
    fun isTicHard(context: Context): Boolean = DisplaySupport.isUhdSupported(context)
}
