package deferred

import android.content.Context
import tracking.EventTracker

/** Builds a value on first use (for a Lazy); kind 19 gives the event tracker of the context. */
class DeferredTask(private val kind: Int, private val context: Context) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Any other kind throws at first use, not at construction.
        19 -> EventTracker.forContext(context)
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
