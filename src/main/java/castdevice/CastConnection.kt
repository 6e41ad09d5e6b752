package castdevice

import caststatus.CastClient
import com.google.android.gms.cast.ApplicationMetadata
import com.google.android.gms.cast.Cast

/**
 * A connection to a Cast device and the last state its receiver reported; changes are told to
 * [listener]. The first-update flags stay true until the first status of each kind was applied.
 */
open class CastConnection(@JvmField val listener: Cast.Listener) {
    /**
     * Null until the receiver reports application metadata.
     */
    @JvmField var applicationMetadata: ApplicationMetadata? = null
    @JvmField var applicationStatus: String? = null
    @JvmField var equalizerSettings: Any? = null
    @JvmField var volume: Double = 0.0
    @JvmField var muted: Boolean = false
    /**
     * Both states start at -1, before any status is applied.
     */
    @JvmField var activeInputState: Int = -1
    @JvmField var standbyState: Int = -1
    /**
     * Each flag is cleared separately, once the first status of its own kind has been applied.
     */
    @JvmField var firstDeviceStatusUpdate: Boolean = true
    @JvmField var firstApplicationStatusUpdate: Boolean = true

    companion object {
        @JvmField
        val LOG = CastClient.Logger("CastConnection")
    }
}
