package caststatus

import com.google.android.gms.cast.ApplicationMetadata

/** One device status message from a Cast receiver. */
class DeviceStatus(
    @JvmField val applicationMetadata: ApplicationMetadata?,
    @JvmField val equalizerSettings: Any?,
    @JvmField val volume: Double,
    @JvmField val muted: Boolean,
    @JvmField val stepInterval: Double,
    @JvmField val activeInputState: Int,
    @JvmField val standbyState: Int
)
