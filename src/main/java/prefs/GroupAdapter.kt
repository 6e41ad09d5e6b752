package prefs

import android.os.Handler
import android.os.Looper

/** A preference group's adapter: [syncRunnable] rebuilds its list, posted on [handler]. */
class GroupAdapter(@JvmField val syncRunnable: Runnable) {
    /**
     * Bound to the main looper, so the posted rebuild runs on the UI thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
