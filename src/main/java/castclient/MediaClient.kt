package castclient

import java.util.concurrent.CopyOnWriteArrayList
import remote.AppUpdateCache

/** Sends media commands to a cast receiver; [requestListeners] record how each request ended. */
class MediaClient {
    /**
     * Copy-on-write, so the list can be iterated while listeners are added or removed.
     */
    @JvmField
    val requestListeners: CopyOnWriteArrayList<AppUpdateCache> = CopyOnWriteArrayList()

    /** A log tag and the formatting of its messages. */
    class Logger(@JvmField val tag: String) {
        // Without arguments the message is returned as is, so a literal % in it does not throw.
        fun format(message: String, vararg args: Any?): String =
            if (args.isEmpty()) message else String.format(message, *args)
    }

    companion object {
        @JvmField
        val LOGGER = Logger("MediaClient")
    }
}
