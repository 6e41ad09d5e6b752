package assetpacks

import android.util.Log
import inject.Provider
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/** Tracks the asset-pack sessions by id; [serviceProvider] gives the PackService to act on them. */
class SessionTracker(
    @JvmField val serviceProvider: Provider,
    @JvmField val listener: Listener,
    private val executor: Executor
) : SessionRegistry, Executor {
    /**
     * A concurrent map, so sessions can be added and read from different threads without a lock.
     */
    override val sessions: MutableMap<Int, SessionState> = ConcurrentHashMap()

    fun session(sessionId: Int): SessionState =
        sessions[sessionId] ?: throw PackException("Session $sessionId not found.")

    override fun execute(command: Runnable) {
        executor.execute(command)
    }

    /** Told when a pack reached a final status. */
    interface Listener {
        fun packChanged(packName: String)
    }

    class Logger(private val tag: String) {
        fun info(format: String, vararg args: Any?) {
            // Locale.US keeps numbers in the log formatted the same whatever the device locale.
            Log.i(tag, String.format(Locale.US, format, *args))
        }
    }

    companion object {
        @JvmField
        val LOGGER = Logger("SessionTracker")
    }
}
