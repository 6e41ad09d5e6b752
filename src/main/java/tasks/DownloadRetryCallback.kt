/*
 * A Runnable that carries out one of six deferred actions picked by kind, with arg as the target
 * and first and second as integer and object payloads. The actions forward session events to
 * listeners, start playback of a downloaded file, pass a message to a receiver, handle a billing
 * error, or notify a set of listener entries.
 */
package tasks

import analytics.EventCollector
import android.util.Pair
import billing.BillingProcessor
import downloads.ui.DownloadsSeasonAdapter
import java.util.concurrent.CopyOnWriteArraySet
import listenerset.ListenerEntry
import listenerset.ListenerEvent
import app.log.AppLog as Logger
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import messages.MessageForwarder
import ru.obsavel.android.dao.model.kino.DownloadFile
import sessions.SessionEventDispatcher
import sessions.SessionEventListener

class DownloadRetryCallback(
    private val arg: Any,
    private val first: Int,
    private val second: Any?,
    private val kind: Int,
) : Runnable {

    /**
     * Sets the same fields, but takes second before first.
     */
    constructor(arg: Any, second: Any?, first: Int, kind: Int) : this(arg, first, second, kind)

    override fun run() {
        when (kind) {
            // second holds a pair of an index and a period id, which is passed with first to the
            // owner's event listener; that listener must be an EventCollector.
            0 -> {
                (arg as ForwardingEventListener).apply {
                    @Suppress("UNCHECKED_CAST")
                    (this@DownloadRetryCallback.second as Pair<Int, PeriodId>).let {
                        (owner.eventListener as EventCollector).onSessionEvent(it.first, it.second, this@DownloadRetryCallback.first)
                    }
                }
            }
            // The listener in second gets the dispatcher's own index and periodId together with
            // first.
            1 -> {
                (arg as SessionEventDispatcher).apply {
                    (this@DownloadRetryCallback.second as SessionEventListener).onSessionEvent(index, periodId, this@DownloadRetryCallback.first)
                }
            }
            2 -> {
                (arg as DownloadsSeasonAdapter).apply {
                    // This is true while a row other than the trailing button follows first.
                    // For example, 10 items and first 5 gives 9 > 6.
                    val hasNext = items.size - 1 > this@DownloadRetryCallback.first + 1

                    // hasPrevious is true when first is 2 or more; a first of 1 gives false.
                    val hasPrevious = this@DownloadRetryCallback.first > 1
                    listener.startPlayback(this@DownloadRetryCallback.second as DownloadFile, hasNext, hasPrevious)
                }
            }
            3 -> {
                (arg as MessageForwarder).receiver.onMessage(first, second)
            }
            4 -> {
                val activity = (arg as BillingProcessor).activity
                val errorCode = first
                val throwable = second as Throwable?
                Logger.v("onBillingError errorCode= $errorCode / $throwable")
                // Error code 7 also consumes the purchase for the current SKU before finishing, so
                // billingProcessor must then be non-null; every error code finishes the activity.
                if (errorCode == 7) {
                    Logger.v("consumePurchase ${activity.currentSku}")
                    activity.billingProcessor!!.consumePurchase(activity.currentSku, activity.purchaseListener)
                }
                activity.finish()
            }
            else -> {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so entries added or removed by
                // listeners during this pass do not change it.
                @Suppress("UNCHECKED_CAST")
                (arg as CopyOnWriteArraySet<Any?>)
                    .forEach {
                        (it as ListenerEntry).let {
                            // Removed entries are skipped; a first of -1 adds no flag, and
                            // notified is set before the event runs on the listener.
                            if (!it.removed) {
                                if (first != -1) {
                                    it.flags.add(first)
                                }
                                it.notified = true
                                (second as ListenerEvent).invoke(it.listener)
                            }
                        }
                    }
            }
        }
    }
}
