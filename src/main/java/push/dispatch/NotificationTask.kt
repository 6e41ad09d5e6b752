/*
 * Bundles a target object, an integer selector and an argument into one Runnable, so a single
 * class can stand for many posted callbacks. When run, it casts target and argument to the types
 * the chosen branch expects and does that branch's work. Branches 0 and 1 turn a Firebase or HMS
 * push into a PushMessage and pass it to MovieNotificationTask, but only when it has a title and
 * notifications are enabled. Branch 3 applies a player info update once every pending
 * acknowledgement is in. The other branches forward to listeners, analytics, futures, providers or
 * thread setup. A taskType that doesn't match its target fails with ClassCastException only when
 * run, not when the task is built.
 */
package push.dispatch

import android.app.job.JobParameters
import android.graphics.Typeface
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.StrictMode

import androidx.fragment.app.a1_2
import androidx.fragment.app.k_2

import audio.AudioEventListener
import audio.AudioOutput
import audio.DeviceCapabilities
import audio.RoutingChangeHandler

import audioevents.AudioEventDispatcher

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.huawei.hms.support.log.HMSLog

import completion.FutureCompleter

import db.DeferredProvider
import db.DownloadMenuListener

import dispatch.AnalyticsSendTask
import dispatch.DownloadConfirmListener

import drm.SessionReference

import app.inject.Theme

import androidx.core.provider.FontsContractCompat.FontRequestCallback

import futures.BaseFuture

import handlers.ItemHandler

import com.huawei.hms.push.RemoteMessage.Notification as HmsNotification
import com.huawei.hms.push.RemoteMessage as HmsRemoteMessage

import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.impl.p_2
import io.appmetrica.analytics.idsync.impl.y_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.Eb
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.impl.dd_2
import io.appmetrica.analytics.impl.ig_2
import io.appmetrica.analytics.impl.jg_2
import io.appmetrica.analytics.impl.tg_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import items.HandledItem

import app.log.AppLog

import androidx.media3.common.Format as MediaFormat
import androidx.media3.common.Timeline as MediaTimeline

import app.notification.MovieNotificationTask
import app.notification.NotificationHelper

import com.google.firebase.messaging.RemoteMessage

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable

import org.json.JSONException
import org.json.JSONObject

import androidx.media3.exoplayer.DecoderCounters as DecoderStats
import player.PlayerImpl
import player.PlayerInfo
import player.PlayerInfoUpdate
import player.SourceHolderSnapshot
import player.SourceListTimeline

import providers.ValueProvider

import ru.obsavel.android.phone.notification.FirebaseMsgService
import ru.obsavel.android.phone.notification.HMSMsgService

import storage.SessionManager

import tasks.PriorityThreadFactory
import tasks.TaskFuture

import app.download.DurationFormatter

import viewstate.ViewStateApplier

// Runs one of several deferred callbacks, chosen by taskType, on target with argument.
class NotificationTask(@JvmField val target: Any?, @JvmField val taskType: Int, @JvmField val argument: Any?) : Runnable {

    /**
     * Builds a type-2 task: the pending list becomes target and operation becomes argument, so
     * running it removes operation from the list and applies its visibility.
     */
    constructor(pending: ArrayList<*>, operation: a1_2, controller: k_2) : this(pending, 2, operation)

    /**
     * Does the work of branch 10. If the listener's values list is still null, the provider is
     * queued in pendingProviders. Otherwise its value is fetched at once with get() and appended.
     */
    private fun addProvider() {
        val set = target as DownloadMenuListener
        val provider = argument as ValueProvider
        // The null check and the add happen under one lock, so any code that also locks set and
        // then fills values can't see a provider queued after values was set.
        synchronized(set) {
            if (set.values == null) {
                set.pendingProviders.add(provider)
            } else {
                set.values.add(provider.get())
            }
        }
    }

    override fun run() {
        when (taskType) {
            0 -> {
                // In the Firebase branch, notification fields win over data keys of the same name.
                // For example, a notification body "Hi" with data message "Yo" gives the message
                // "Hi".
                var messagePayload: PushMessage? = null
                val payload = target as RemoteMessage
                val any = argument as FirebaseMsgService

                // A notification is built from the bundle only once, on the first read that finds
                // it missing; later reads reuse the cached one.
                val notification = payload.notification
                val data = payload.getData()

                // A payload is built only when there is a notification block or at least one data
                // entry. Otherwise messagePayload stays null, and the message is only logged.
                if (notification != null || !data.isEmpty()) {
                    messagePayload = PushMessage().apply {
                        title = notification?.title ?: data["title"]
                        message = notification?.body ?: data["message"]
                        image = notification?.imageUrl?.toString() ?: data["image"]
                        // A missing or non-numeric id such as "12a" gives null from toIntOrNull,
                        // so the field falls back to 0.
                        itemId = data["item_id"]?.toIntOrNull() ?: 0
                        collectionId = data["collection_id"]?.toIntOrNull() ?: 0
                        pushId = data["push_id"]
                    }
                }
                AppLog.v("onMessageReceived data=${payload.getData()}, parsed=$messagePayload")

                if (messagePayload != null) {
                    val imageCacheListener = NotificationHelper(any)
                    // A message with no title is dropped even if it has a body or an image.
                    if (messagePayload.title != null) {
                        // The !! throws NullPointerException if SessionManager has no instance
                        // yet, so it must be set up before any push arrives.
                        val config = SessionManager.getInstance()!!
                        // Passes true as the default for the notifications.enabled key.
                        if (config.getBooleanSafe("notifications.enabled", true)) {
                            val imageCacheTask = MovieNotificationTask(messagePayload.image, imageCacheListener, messagePayload.title, messagePayload.message, messagePayload.itemId, messagePayload.collectionId, messagePayload.pushId)
                            imageCacheTask.execute()
                        }
                    }
                }
            }
            1 -> {
                var messagePayload: PushMessage? = null
                // In the HMS branch, data comes only from the bundle's "data" string, parsed as a
                // JSON object. Each value is converted with toString, so the number 5 becomes "5"
                // and a nested object becomes its JSON text.
                val payload = target as HmsRemoteMessage
                val any = argument as HMSMsgService

                val data = HashMap<String, String>()
                val bundle = payload.bundle
                val json = bundle.getString("data")
                // The trim drops spaces and control characters, so a blank string skips parsing
                // and data stays empty.
                if (json != null && json.trim { it <= ' ' }.isNotEmpty()) {
                    try {
                        val jSONObject = JSONObject(json)
                        for (item in jSONObject.keys()) {
                            val key = item.toString()
                            data[key] = jSONObject.get(key).toString()
                        }
                    } catch (e2: JSONException) {
                        // Malformed JSON fails in the JSONObject constructor before any key is
                        // copied, so data stays empty and no payload is built.
                        HMSLog.w("RemoteMessage", "JSONException: get data from map failed")
                    }
                }

                if (!data.isEmpty()) {
                    messagePayload = PushMessage().apply {
                        title = data["title"]
                        message = data["message"]
                        // "body" is the fallback when "message" is missing or blank. For example,
                        // message "  " with body "Hi" gives "Hi".
                        if (message.isNullOrBlank()) message = data["body"]
                        image = data["image"]
                        // Prefixing "" means parseIntOrDefault always receives a non-null string,
                        // even when the key is absent.
                        itemId = DurationFormatter.parseIntOrDefault("" + data["item_id"], 0)
                        collectionId = DurationFormatter.parseIntOrDefault("" + data["collection_id"], 0)
                        pushId = data["push_id"]
                    }
                }

                // Re-reads the raw data string here only for the log line below.
                val notificationParams = bundle.getString("data")

                val notificationParams2 = bundle.getBundle("notification")
                // The notification is filled from the bundle's "notification" sub-bundle only if
                // it is unset. After the next step it is never null, so the log line always has an
                // object to print.
                if (payload.notification == null && notificationParams2 != null) {
                    payload.notification = HmsNotification(notificationParams2)
                }
                if (payload.notification == null) {
                    payload.notification = HmsNotification(Bundle())
                }

                AppLog.v("onMessageReceived data=$notificationParams, fbNotification=${payload.notification}, parsed=$messagePayload")

                // Follows the same title and enabled-setting rules as the Firebase branch.
                if (messagePayload != null) {
                    val imageCacheListener = NotificationHelper(any)
                    if (messagePayload.title != null) {
                        val config = SessionManager.getInstance()!!
                        if (config.getBooleanSafe("notifications.enabled", true)) {
                            MovieNotificationTask(messagePayload.image, imageCacheListener, messagePayload.title, messagePayload.message, messagePayload.itemId, messagePayload.collectionId, messagePayload.pushId).execute()
                        }
                    }
                }
            }
            // The visibility is applied only if the operation is still in the list. One copy of it
            // is removed first, so a task that runs late for an entry already removed does
            // nothing.
            2 -> {
                val toClear = target as ArrayList<a1_2>
                val any = argument as a1_2
                if (toClear.contains(any)) {
                    toClear.remove(any)
                    val statusView = any.c.view
                    ViewStateApplier.applyVisibility(statusView, any.a)
                }
            }
            // Subtracts the acknowledgements this update carries from the player's pending count,
            // and applies the update only when the count reaches 0. For example, pending 2 and an
            // update carrying 1 leaves 1 and nothing is applied. A following update carrying 1
            // brings it to 0 and is applied.
            3 -> {
                val player = target as PlayerImpl
                val update = argument as PlayerInfoUpdate
                player.pendingOperationAcks -= update.operationAcks
                val pendingAcks = player.pendingOperationAcks
                // The discontinuity flag and reason are recorded even when the update isn't
                // applied yet, so the latest reason is the one used once the count reaches 0.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (pendingAcks == 0) {
                    val newTimeline = (update.playbackInfo as PlayerInfo).timeline
                    // When the timeline goes from non-empty to empty, the masking index and
                    // position reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = (newTimeline as SourceListTimeline).timelines.asList()
                        // checkState requires one child timeline per holder snapshot, and each
                        // snapshot gets the timeline at its own index.
                        AppLog.checkState(timelines.size == player.holderSnapshots.size)
                        for (i in timelines.indices) {
                            (player.holderSnapshots[i] as SourceHolderSnapshot).timeline = timelines[i] as MediaTimeline
                        }
                    }
                    var mediaItemTransition = true
                    var windowIndex = -1
                    // Long.MIN_VALUE + 1 marks an unset time
                    var discontinuityPositionUs = -9223372036854775807L
                    // The transition flag stays true unless both timelines are empty, or the
                    // period is the same and the requested position equals the current one.
                    if (player.pendingDiscontinuity) {
                        val info = update.playbackInfo as PlayerInfo
                        val bothEmpty = info.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty()
                        val samePeriod = info.periodId.equals(player.playbackInfo.periodId)
                        val samePosition = info.requestedPositionUs == player.playbackInfo.positionUs
                        if (bothEmpty || samePeriod && samePosition) {
                            mediaItemTransition = false
                        }
                        if (mediaItemTransition) {
                            windowIndex = player.currentWindowIndexInternal()
                            // For a non-ad period in a non-empty timeline, the position is moved
                            // from period time to window time. For example, a request at 5,000,000
                            // µs in a period offset by 2,000,000 µs gives 7,000,000. Ads and empty
                            // timelines keep the requested position.
                            if (!newTimeline.isEmpty() && !info.periodId.isAd()) {
                                val periodId = info.periodId
                                val positionUs = info.requestedPositionUs
                                val period = player.period
                                // getPeriodByUid writes into player.period, and the next line
                                // reads its positionInWindowUs.
                                newTimeline.getPeriodByUid(periodId.periodUid, period)
                                discontinuityPositionUs = positionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = info.requestedPositionUs
                            }
                        }
                    } else {
                        // With no pending discontinuity, there is no transition, the window index
                        // is -1 and the time is unset.
                        windowIndex = -1
                        discontinuityPositionUs = -9223372036854775807L
                        mediaItemTransition = false
                    }
                    // Only the flag is cleared before applying; pendingDiscontinuityReason keeps
                    // its value.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(update.playbackInfo as PlayerInfo, 1, mediaItemTransition, player.pendingDiscontinuityReason, discontinuityPositionUs, windowIndex, false)
                }
            }
            // Branches 4 to 8 each pass one media metrics event type to the matching static
            // AnalyticsSendTask method.
            4 -> AnalyticsSendTask.reportTrackChange(target as AnalyticsSendTask, argument as TrackChangeEvent)
            5 -> AnalyticsSendTask.reportNetworkEvent(target as AnalyticsSendTask, argument as NetworkEvent)
            6 -> AnalyticsSendTask.reportPlaybackError(target as AnalyticsSendTask, argument as PlaybackErrorEvent)
            7 -> AnalyticsSendTask.reportPlaybackMetrics(target as AnalyticsSendTask, argument as PlaybackMetrics)
            8 -> AnalyticsSendTask.reportPlaybackState(target as AnalyticsSendTask, argument as PlaybackStateEvent)
            9 -> {
                val provider = target as DeferredProvider
                val any = argument as ValueProvider
                // EMPTY means nothing has been provided yet, so a second provide on the same
                // DeferredProvider throws.
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The waiting handler is taken and cleared, and the delegate installed, under the
                // provider's lock. The handler is called after the lock is released, so its code
                // doesn't run while holding the provider's monitor.
                val listener: DownloadConfirmListener? = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = any
                    pending
                }
                // The waiting handler, if any, gets the provider.
                listener?.handle(any)
            }
            10 -> addProvider()
            11 -> io.appmetrica.analytics.billing.impl.j_2.a(target as io.appmetrica.analytics.billing.impl.j_2, argument as ProductInfo)
            12 -> {
                val dispatcher = target as AudioEventDispatcher
                val decoderName = argument as String
                (dispatcher.listener as AudioEventListener).onDecoderReleased(decoderName)
            }
            // Branches 12 and 13 cast the dispatcher's listener to AudioEventListener. They report
            // a released decoder's name or the final decoder counters.
            13 -> {
                val dispatcher = target as AudioEventDispatcher
                val stats = argument as DecoderStats
                (dispatcher.listener as AudioEventListener).onDisabled(stats)
            }
            14 -> RoutingChangeHandler.onRoutingChanged(target as RoutingChangeHandler, argument as AudioRouting)
            15 -> {
                val audioRoutingDelegate = target as RoutingChangeHandler
                val audioDeviceInfo = argument as AudioDeviceInfo
                // Ignored when no routing listener is set. Capabilities are recomputed only when
                // the device differs from the stored routedDevice, so repeated callbacks for the
                // same device don't fire onCapabilitiesChanged.
                if (audioRoutingDelegate.routingListener != null) {
                    val receiver = (audioRoutingDelegate.sinkHolder.sink as AudioOutput).capabilitiesWatcher
                    if (receiver != null && audioDeviceInfo != receiver.routedDevice) {
                        receiver.routedDevice = audioDeviceInfo
                        receiver.onCapabilitiesChanged(DeviceCapabilities.fromRoutedDevice(receiver.context, receiver.attributes, audioDeviceInfo))
                    }
                }
            }
            // Tells the JobScheduler service the job is done and passes false for the reschedule
            // flag.
            16 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)
            17 -> {
                val factory = target as PriorityThreadFactory
                val runnable = argument as Runnable
                // Priority and StrictMode policy are set on whichever thread runs this task,
                // before the wrapped runnable. A null policy leaves the thread's current policy in
                // place.
                android.os.Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                runnable.run()
            }
            18 -> {
                val callable = target as Callable<*>
                val completer = argument as FutureCompleter
                try {
                    val result = callable.call()
                    val future = completer.future as TaskFuture
                    // A null result is replaced by the NULL_VALUE sentinel, because null is the
                    // expected value in the compare-and-set. The CAS succeeds only if nothing set
                    // the future first, and only then is complete called. An exception from call
                    // goes to setException instead.
                    val value = result ?: BaseFuture.NULL_VALUE
                    if (BaseFuture.ATOMIC_HELPER.casValue(future, null, value)) {
                        BaseFuture.complete(future)
                    }
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
            19 -> p_2.a(target as p_2, argument as RequestConfig)
            20 -> p_2.a(target as y_2, argument as p_2)
            21 -> {
                val executor = target as Theme
                val runnable = argument as Runnable
                // scheduleNext runs whether the runnable returns or throws, and the exception
                // still propagates afterward.
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            22 -> (target as FontRequestCallback).onTypefaceRetrieved(argument as Typeface)
            23 -> (target as ItemHandler).handle(argument as HandledItem)
            24 -> {
                val reference = target as SessionReference
                val format = argument as MediaFormat
                val manager = reference.manager
                // A session is acquired only while the manager's prepareCount is non-zero and the
                // reference isn't released; only then is the reference added to the manager's
                // list. The !! on playbackLooper throws if no looper is set.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper: Looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false)
                    manager.references.add(reference)
                }
            }
            25 -> Eb.a(target as Eb, argument as V)
            26 -> L0.a(target as L0, argument as PluginErrorDetails)
            27 -> dd_2.a(target as dd_2, argument as List<Any?>)
            28 -> ig_2.a(target as jg_2, argument as tg_2)
            else -> jg_2.b(target as tg_2, argument as Throwable)
        }
    }
}
