package tracking

import android.content.Context
import android.util.Log
import operations.Operation

/** Sends analytics events; [track] gives the operation that sends one when subscribed to. */
interface EventTracker {
    fun track(event: AnalyticsEvent): Operation

    companion object {
        /** The tracker of this app: the events go to the log, there being no analytics backend here. */
        @JvmStatic
        fun forContext(context: Context): EventTracker = object : EventTracker {
            // Nothing is logged until the operation is subscribed; the error callback is never
            // called.
            override fun track(event: AnalyticsEvent): Operation = Operation { onComplete, _ ->
                Log.i(context.packageName, event.toString())
                onComplete.run()
            }
        }
    }
}
