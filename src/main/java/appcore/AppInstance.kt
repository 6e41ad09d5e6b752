package appcore

import android.content.Context

/** One named app instance: its context and the key its stored files are named with. */
class AppInstance(@JvmField val context: Context, private val name: String) {
    /**
     * Volatile, so a deletion made on one thread is seen by checkNotDeleted on another.
     */
    @Volatile
    @JvmField
    var deleted = false

    fun checkNotDeleted() {
        check(!deleted) { "App instance was deleted" }
    }

    fun persistenceKey(): String = name
}
