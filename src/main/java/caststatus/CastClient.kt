package caststatus

import android.util.Log
import com.google.android.gms.cast.ApplicationMetadata
import com.google.android.gms.cast.Cast

/**
 * The last state a Cast receiver reported to this client; changes are told to [listener].
 * [firstDeviceStatusUpdate] stays true until the first device status was applied.
 */
open class CastClient(@JvmField val listener: Cast.Listener) {
    @JvmField var applicationMetadata: ApplicationMetadata? = null
    @JvmField var equalizerSettings: Any? = null
    @JvmField var volume: Double = 0.0
    @JvmField var muted: Boolean = false
    @JvmField var activeInputState: Int = -1
    @JvmField var standbyState: Int = -1
    @JvmField var firstDeviceStatusUpdate: Boolean = true

    /** Debug log of the cast status updates. */
    class Logger(private val tag: String) {
        fun debug(format: String, vararg args: Any?) {
            // Formatting happens only when debug logging is on for the tag, so disabled logs cost
            // no String.format.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                // The message is always formatted, even without arguments, so a literal % must be
                // written as %%.
                Log.d(tag, String.format(format, *args))
            }
        }
    }

    companion object {
        @JvmField
        val LOG = Logger("CastClient")
    }
}
