package media

import android.content.BroadcastReceiver
import android.content.Context

/** The context that registered a broadcast receiver, and the receiver while it is registered. */
class ReceiverHost(@JvmField val context: Context) {
    /**
     * The context is fixed; only the receiver changes over time.
     */
    @JvmField
    var receiver: BroadcastReceiver? = null
}
