/*
 * Packs many unrelated deferred actions into one Runnable: the integer kind picks a branch in
 * run(), and payload and target carry the objects that branch casts and acts on. Branches pass
 * results to listeners (DNS lookups, task callbacks, multiscreen channels, fonts, consumers) and
 * replay cast device or application status into a connection or client, raising change events.
 * Other branches drive an extraction loop, drain a limited queue, create or reuse a stored app set
 * ID, and retry a swipe-settle step until item animations end. The secondary constructors fix the
 * kind and argument order for their callers. Kind 10 is the only branch that reassigns payload,
 * setting it to each next queued task.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import appset.AppSetIdClient
import appset.AppSetIdException
import appsetinfo.AppSetInfo
import callables.IndexedCallable
import castdevice.ConnectionCallbacks
import castdevice.CastConnection
import caststatus.ApplicationStatus
import caststatus.CastClient
import caststatus.ClientCallbacks
import caststatus.DeviceStatus
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.coroutines.EmptyCoroutineContext
import coroutines.ExceptionHandling
import coroutines.TaskQueue
import coroutines.WorkItem
import delegates.SearchDelegate
import devicecache.DeviceCache
import devices.DeviceRef
import devices.InfoRequest
import dispatching.DispatcherSupport
import dispatching.LimitedQueue
import dns.DnsResultHandler
import assetpack.ChunkHeader
import extraction.DownloadTask
import assetpack.ExtractorException
import extraction.IntentDispatcher
import extraction.MergeTask
import assetpack.PackExtractor
import extraction.SessionNotifier
import assetpack.SliceHeader
import extraction.SliceTaskRunner
import extraction.VerifyTask
import extraction.VideoPlayerFacade
import extraction.WriteTask
import extraction.WriteTaskRunner
import fonts.FontCallback
import functions.ValueConsumer
import io.sentry.android.core.t0_2
import itemtouch.SettleAnimation
import itemtouch.SwipeTouchHelper
import java.net.InetAddress
import java.util.UUID
import loadtasks.LoadTask
import lookup.LookupTask
import multiscreen.Channel
import multiscreen.DeviceDescription
import multiscreen.DeviceResolver
import multiscreen.DownloadsAdapterPlugin
import multiscreen.FetchCallback
import multiscreen.MultiscreenError
import multiscreen.ResultCallback
import multiscreenutil.ResponseParser
import multiscreenutil.SupportParser
import requests.PendingRequest
import ru.obsavel.android.cast.MultiscreenHelper
import support.FontRequest
import support.PostDispatcher
import taskcallbacks.CallbackRegistration
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

/** Runnable that performs one of several actions, selected by [kind], on [payload] and [target]. */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField var payload: Any?,
    @JvmField val target: Any?,
    flag: Boolean
) : Runnable {

    /**
     * Takes target first and always passes false as the flag.
     */
    constructor(target: Any?, kind: Int, payload: Any?) :
        this(kind, payload, target, false)

    /**
     * Builds kind 29, which has no branch of its own, so run() takes the final else branch and
     * replays the DeviceStatus into the CastClient.
     */
    constructor(callbacks: ClientCallbacks, client: CastClient, status: DeviceStatus) :
        this(29, client, status, false)

    /**
     * Kind 2: the payload is a new state object built with the fixed arguments shown, and run()
     * later asks it for a post to deliver to the dispatcher.
     */
    constructor(dispatcher: PostDispatcher) :
        this(2, io.sentry.internal.debugmeta.c_2(6, false), dispatcher, false)

    /**
     * Kind 28: the settle animation is the payload and the swipe helper is the target.
     */
    constructor(touchHelper: SwipeTouchHelper, animation: SettleAnimation, direction: Int) :
        this(28, animation, touchHelper, false)

    /** Hands a finished load result to its loader, or drops it when the task was replaced or cancelled. */
    private fun deliverResult() {
        val task = target as LoadTask
        val result = payload
        // A cancelled task only matters if the loader still holds it as its cancelling task;
        // clearing that slot lets executePendingTask start whatever was queued behind it.
        if (task.cancelled.get()) {
            val loader = task.owner
            if (loader.cancellingTask === task) {
                SystemClock.uptimeMillis()
                loader.cancellingTask = null
                loader.executePendingTask()
            }
        } else {
            val loader = task.owner
            // A task that is no longer the loader's current one is handled like a cancelled one:
            // its result is dropped, but it may still be the task blocking the pending one.
            if (loader.task !== task) {
                if (loader.cancellingTask === task) {
                    SystemClock.uptimeMillis()
                    loader.cancellingTask = null
                    loader.executePendingTask()
                }
            } else if (!loader.abandoned) {
                SystemClock.uptimeMillis()
                loader.task = null
                val liveData = loader.result
                if (liveData != null) {
                    // LiveData allows setValue only on the main thread, so any other thread uses
                    // postValue.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        liveData.setValue(result)
                    } else {
                        // A pending post delivers only the newest value.
                        liveData.postValue(result)
                    }
                }
            }
        }
        // The state is set to 3 on every path, whether the result was delivered or dropped.
        task.state = 3
    }

    private fun notifyFailure() {
        // Calls the listener while holding the registration's lock, so the call cannot overlap
        // other code that holds that lock; the task's exception is cast to Exception before it is
        // passed on.
        synchronized((target as CallbackRegistration).lock) {
            ((target as CallbackRegistration).listener as OnFailureListener).onFailure((payload as Task<*>).exception as Exception)
        }
    }

    private fun notifySuccess() {
        // Uses the same lock as notifyFailure and passes the completed task's result to the
        // success listener.
        synchronized((target as CallbackRegistration).lock) {
            @Suppress("UNCHECKED_CAST")
            ((target as CallbackRegistration).listener as OnSuccessListener<Any?>).onSuccess((payload as Task<*>).result)
        }
    }

    /** Asks for the device info up to three times and fetches the service description once it is known. */
    private fun resolveDevice() {
        val registry = (target as DeviceResolver).service.registry
        val ref = payload as DeviceRef
        val id = ref.id
        val address = ref.address
        // Counts down 2, 1, 0, and the loop stops once it drops below zero, which allows three
        // requests in all.
        var attemptsLeft = 2
        var device: DeviceDescription? = null
        while (true) {
            val remaining = attemptsLeft - 1
            device = null
            var request: InfoRequest? = null
            if (attemptsLeft < 0) {
                break
            }
            var waits = 0
            // Each attempt sends a new info request instead of waiting longer on the previous one.
            val pending = registry.requestInfo(id, address, "", false)
            // Waits on the request's monitor in 200 ms slices, at most 25 of them, so one attempt
            // gives up after about 5 seconds; an interrupt just counts as one more slice.
            synchronized(pending) {
                while (waits < 25 && !pending.isComplete()) {
                    try {
                        (pending as java.lang.Object).wait(200L)
                    } catch (e: InterruptedException) {
                    }
                    waits++
                }
            }
            // Only a completed request is used; an incomplete one is dropped and the next attempt
            // begins.
            if (pending.isComplete()) {
                request = pending
            }
            if (request == null) {
                attemptsLeft = remaining
                continue
            }
            // Builds the description from the short keys in the completed reply, and the "se"
            // value becomes the service URI.
            val deviceId = request.getString("id")
            val version = request.getString("ve")
            val friendlyName = request.getString("fn")
            val model = request.getString("md")
            val support = SupportParser.parseSupport(request.getString("isSupport"))
            val serviceUri = Uri.parse(request.getString("se"))
            device = DeviceDescription(deviceId, version, friendlyName, model, support, serviceUri, false)
            break
        }
        // When every attempt times out, device stays null and nothing is fetched or reported.
        if (device != null) {
            val serviceUri = device.serviceUri
            if (serviceUri != null) {
                // Fetches the service description from the URI with the value 2000 and a callback
                // that wraps this runnable.
                DeviceDescription.fetch(serviceUri, 2000, FetchCallback(2, this))
            }
        }
    }

    /**
     * Each branch returns right after its work, and kind 10 can also rethrow. Any kind without its
     * own branch, including 29, reaches the final else. A payload or target of the wrong type for
     * the kind fails at its first cast with ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 report a DNS lookup to its handler: 0 passes the addresses with a null
            // error, and 1 passes the error with null addresses.
            0 -> {
                ((target as LookupTask).handler as DnsResultHandler).onResult(null, payload as Array<InetAddress>?)
                return
            }
            1 -> {
                ((target as LookupTask).handler as DnsResultHandler).onResult(payload as Exception?, null)
                return
            }
            // Throws IllegalStateException when the state object has no post, instead of
            // delivering nothing.
            2 -> {
                val state = payload as io.sentry.internal.debugmeta.c_2
                val post = state.A() ?: throw IllegalStateException("No pending post available")
                (target as PostDispatcher).deliver(post)
                return
            }
            // Hands the work item to the queue's execute; a null item is passed through unchanged.
            3 -> {
                (target as TaskQueue).execute(payload as WorkItem?)
                return
            }
            // Here the request is the payload and the exception is the target, the reverse of most
            // kinds.
            4 -> {
                (payload as PendingRequest).fail(target as Exception?)
                return
            }
            // Stores the uptime in the target before posting, so the value is taken when this
            // branch runs and not when the posted runnable runs.
            5 -> {
                (target as io.sentry.android.core.performance.g).c = SystemClock.uptimeMillis()
                (payload as Handler).post(io.sentry.android.core.c_2(6, this))
                return
            }
            // Runs the extractor loop only when the transaction on the session store returns true;
            // the bundle is passed into the callable built for that check.
            6 -> {
                val playerFacade = payload as VideoPlayerFacade
                val header2 = target as Bundle?
                val dlnaService = playerFacade.sessionStore
                if (dlnaService.runInTransaction(IndexedCallable(dlnaService, 3, header2)) as Boolean) {
                    val chunkRequestCallback = playerFacade.extractor
                    val targetFiber = chunkRequestCallback.notifierProvider
                    val log = PackExtractor.LOG
                    log.c("Run extractor loop")
                    val pendingTypings = chunkRequestCallback.looping
                    // compareAndSet allows only one loop at a time: a runnable that arrives while
                    // a loop is running logs and returns, leaving the queue to the running loop.
                    if (pendingTypings.compareAndSet(false, true)) {
                        while (true) {
                            // A failing nextTask is reported under its error code only when that
                            // code is non-negative, and then ends the loop, because the catch
                            // yields null.
                            val header: androidx.datastore.preferences.protobuf.k_2? = try {
                                chunkRequestCallback.taskQueue.nextTask()
                            } catch (e: ExtractorException) {
                                val contentId = e.errorCode
                                log.d("Error while getting next extraction task: %s", e.message)
                                if (contentId >= 0) {
                                    (targetFiber.get() as SessionNotifier).reportFailure(contentId)
                                    chunkRequestCallback.onTaskFailed(contentId, e)
                                }
                                null
                            }
                            // The loop ends once the queue returns no task, so it drains every
                            // task queued while it runs.
                            if (header == null) break
                            try {
                                // Each known task type goes to its own handler and the loop
                                // continues; a task of any other type is only logged.
                                if (header is DownloadTask) {
                                    chunkRequestCallback.downloadHandler.handle(header)
                                    continue
                                }
                                if (header is MergeTask) {
                                    chunkRequestCallback.mergeHandler.handle(header)
                                    continue
                                }
                                if (header is VerifyTask) {
                                    chunkRequestCallback.verifyHandler.handle(header)
                                    continue
                                }
                                if (header is WriteTask) {
                                    chunkRequestCallback.writeHandler.handle(header)
                                    continue
                                }
                                if (header is ChunkHeader) {
                                    chunkRequestCallback.chunkHandler.handle(header)
                                    continue
                                }
                                if (header is SliceHeader) {
                                    chunkRequestCallback.sliceHandler.handle(header)
                                    continue
                                }
                                log.d("Unknown task type: %s", header.javaClass.name)
                            } catch (e: Exception) {
                                // A handler failure is reported under the task's a value, and the
                                // loop moves on to the next task instead of stopping.
                                log.d("Error during extraction task: %s", e.message)
                                (targetFiber.get() as SessionNotifier).reportFailure(header.a)
                                chunkRequestCallback.onTaskFailed(header.a, e)
                            }
                        }
                        // Clearing the flag lets the next kind 6 runnable start a new loop.
                        pendingTypings.set(false)
                        return
                    }
                    log.g("runLoop already looping; return")
                }
                return
            }
            // Passes the intent, which may be null, to the dispatcher's handler.
            7 -> {
                val notifyState = payload as IntentDispatcher
                val loopInvoked = target as Intent?
                notifyState.handler.handleIntent(loopInvoked)
                return
            }
            // Kinds 8 and 9 report a finished write or slice task the same way: its status, the
            // value in b cast to String, and its detail go to the runner's callback.
            8 -> {
                val runner = payload as WriteTaskRunner
                val src = target as WriteTask
                val callback = runner.callback
                val packName = src.b as String?
                callback.onComplete(src.status, packName, src.detail)
                return
            }
            9 -> {
                val transitionState = payload as SliceTaskRunner
                val src = target as SliceHeader
                val callback = transitionState.callback
                val packName = src.b as String?
                callback.onComplete(src.status, packName, src.detail)
                return
            }
            // Drains a limited-parallelism queue on this worker: it runs the current task, hands
            // any failure to the coroutine exception handler, then stores the next task in payload
            // and repeats.
            10 -> {
                var runs = 0
                try {
                    while (true) {
                        try {
                            (payload as Runnable).run()
                        } catch (th: Throwable) {
                            // A task's failure goes to the handler with an empty context, so it
                            // does not stop the remaining tasks.
                            ExceptionHandling.handle(th, EmptyCoroutineContext)
                        }
                        // An empty queue ends this worker normally.
                        val next = (target as LimitedQueue).nextTask() ?: return
                        payload = next
                        // after 16 tasks in a row, give the thread back to the dispatcher if it wants it
                        if (++runs >= 16) {
                            val queue = target as LimitedQueue
                            // Re-dispatching this same runnable keeps payload, which already holds
                            // the next task, so no task is skipped. The counter is never reset, so
                            // once it reaches 16 the check repeats after the 17th, 18th and every
                            // later task until a dispatch is needed.
                            if (DispatcherSupport.isDispatchNeeded(queue.dispatcher, queue)) {
                                val sameQueue = target as LimitedQueue
                                DispatcherSupport.dispatch(sameQueue.dispatcher, sameQueue, this)
                                return
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // Anything that escapes the loop, such as a failure inside nextTask, lowers
                    // the running-worker count under the worker lock and is then rethrown.
                    val queue = target as LimitedQueue
                    synchronized(queue.workerLock) {
                        LimitedQueue.RUNNING_WORKERS.decrementAndGet(queue)
                    }
                    throw th
                }
            }
            // The font callback is optional; when one is set it gets the typeface even if that is
            // null.
            11 -> {
                val request = payload as FontRequest
                val typeface = target as Typeface?
                val tokenHint = request.callback as FontCallback?
                if (tokenHint != null) {
                    tokenHint.onFontRetrieved(typeface)
                }
                return
            }
            // Passes the target, even when null, to the consumer in the payload.
            12 -> {
                val argument2 = payload as ValueConsumer
                argument2.accept(target)
                return
            }
            13 -> {
                deliverResult()
                return
            }
            // Reuses the stored app set ID while it is still valid and refreshes its last-used
            // time. Otherwise it creates a random UUID, stores it with its creation time and marks
            // it used. Any storage failure fails the task instead of returning an ID.
            14 -> {
                val handler = payload as AppSetIdClient
                @Suppress("UNCHECKED_CAST")
                val completionCallback = target as TaskCompletionSource<Any?>
                val contextForAppSetId = handler.context as Context
                var appSetId = AppSetIdClient.getPreferences(contextForAppSetId).getString("app_set_id", null)
                // A missing timestamp reads as -1, which makes expiry -1 and forces a new ID.
                val millis = AppSetIdClient.getPreferences(contextForAppSetId).getLong("app_set_id_last_used_time", -1L)
                // a stored ID stays valid for 390 days after it was last used
                val expiry = if (millis != -1L) 33696000000L + millis else -1L
                // Example: for an ID last used at time T, it is kept through T + 33,696,000,000
                // ms, and one millisecond later a new one replaces it.
                if (appSetId != null && System.currentTimeMillis() <= expiry) {
                    try {
                        AppSetIdClient.touchLastUsed(contextForAppSetId)
                    } catch (exception: AppSetIdException) {
                        completionCallback.setException(exception)
                        return
                    }
                } else {
                    appSetId = UUID.randomUUID().toString()
                    try {
                        // commit() writes synchronously and returns false on failure; that result
                        // becomes an AppSetIdException, which the catch below turns into a failed
                        // task.
                        if (!contextForAppSetId.getSharedPreferences("app_set_id_storage", 0).edit()
                                .putString("app_set_id", appSetId).commit()
                        ) {
                            // When the package name is empty, the log message simply ends without
                            // a name.
                            val packageName = java.lang.String.valueOf(contextForAppSetId.packageName)
                            t0_2.d(
                                "AppSet",
                                if (packageName.length != 0) "Failed to store app set ID generated for App " + packageName
                                else "Failed to store app set ID generated for App "
                            )
                            throw AppSetIdException("Failed to store the app set ID.")
                        }
                        // The last-used time is written before the creation time, so a failure in
                        // the creation-time write still leaves the new ID marked as used.
                        AppSetIdClient.touchLastUsed(contextForAppSetId)
                        val sharedPreferences: SharedPreferences =
                            contextForAppSetId.getSharedPreferences("app_set_id_storage", 0)
                        val time = System.currentTimeMillis()
                        if (!sharedPreferences.edit().putLong("app_set_id_creation_time", time).commit()) {
                            val packageName = java.lang.String.valueOf(contextForAppSetId.packageName)
                            t0_2.d(
                                "AppSet",
                                if (packageName.length != 0) "Failed to store app set ID creation time for App " + packageName
                                else "Failed to store app set ID creation time for App "
                            )
                            throw AppSetIdException("Failed to store the app set ID creation time.")
                        }
                    } catch (exception: AppSetIdException) {
                        completionCallback.setException(exception)
                        return
                    }
                }
                // Reached with either the reused or the new ID; the second argument is always 1.
                completionCallback.setResult(AppSetInfo(appSetId, 1))
                return
            }
            // Copies a device status into the cast connection one field at a time. It raises a
            // listener event for each group that changed, and for every group on the first status
            // update.
            15 -> {
                val connection = (payload as ConnectionCallbacks).connection
                val status = target as DeviceStatus
                val listener = connection.listener
                val metadata = status.applicationMetadata
                val equalizerSettings = status.equalizerSettings
                // Objects.equals treats two nulls as equal and handles a null on either side
                // without throwing.
                if (!java.util.Objects.equals(metadata, connection.applicationMetadata)) {
                    connection.applicationMetadata = metadata
                    listener.onApplicationMetadataChanged(metadata)
                }
                val volume = status.volume
                var volumeChanged: Boolean
                // A NaN volume never counts as a change, and differences of 1e-7 or less are
                // ignored: 0.5 against a stored 0.50000005 differs by 5e-8 and is no change.
                if (!volume.isNaN() && Math.abs(volume - connection.volume) > 1e-07) {
                    connection.volume = volume
                    volumeChanged = true
                } else {
                    volumeChanged = false
                }
                val muted = status.muted
                // A change in mute state also counts as a volume change, so onVolumeChanged covers
                // both.
                if (muted != connection.muted) {
                    connection.muted = muted
                    volumeChanged = true
                }
                val log = CastConnection.LOG
                log.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, connection.firstDeviceStatusUpdate)
                if (listener != null && (volumeChanged || connection.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged()
                }
                status.stepInterval.isNaN()
                val activeInputState = status.activeInputState
                val activeInputChanged: Boolean
                if (activeInputState != connection.activeInputState) {
                    connection.activeInputState = activeInputState
                    activeInputChanged = true
                } else {
                    activeInputChanged = false
                }
                log.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, connection.firstDeviceStatusUpdate)
                if (listener != null && (activeInputChanged || connection.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(connection.activeInputState)
                }
                val standbyState = status.standbyState
                val standbyChanged: Boolean
                if (standbyState != connection.standbyState) {
                    connection.standbyState = standbyState
                    standbyChanged = true
                } else {
                    standbyChanged = false
                }
                log.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, connection.firstDeviceStatusUpdate)
                if (listener != null && (standbyChanged || connection.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(connection.standbyState)
                }
                // Equalizer settings are stored without raising any listener event.
                if (!java.util.Objects.equals(connection.equalizerSettings, equalizerSettings)) {
                    connection.equalizerSettings = equalizerSettings
                }
                // The flag is cleared only after every check, so only the first status forces all
                // events; later statuses raise events only for real changes.
                connection.firstDeviceStatusUpdate = false
                return
            }
            // Applies the same first-update rule to the application status text and its flag.
            16 -> {
                val connection = (payload as ConnectionCallbacks).connection
                val status = target as ApplicationStatus
                val statusText = status.statusText
                val changed: Boolean
                if (!java.util.Objects.equals(statusText, connection.applicationStatus)) {
                    connection.applicationStatus = statusText
                    changed = true
                } else {
                    changed = false
                }
                CastConnection.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, connection.firstApplicationStatusUpdate)
                val listener = connection.listener
                if (listener != null && (changed || connection.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged()
                }
                connection.firstApplicationStatusUpdate = false
                return
            }
            // Kinds 17 and 18 call the failure or success listener of a task callback
            // registration.
            17 -> {
                notifyFailure()
                return
            }
            18 -> {
                notifySuccess()
                return
            }
            // Passes the target, which may be null, to the listener's onMessage.
            19 -> {
                val message = payload as qe.c_2.MessageListener
                val result = target as qe.q_2?
                message.onMessage(result)
                return
            }
            // Kind 20 sends the error to an optional result callback, and kind 21 sends it to the
            // channel's error listener when one is set; the two kinds swap the roles of payload
            // and target.
            20 -> {
                val callback = payload as ResultCallback?
                if (callback != null) {
                    callback.onError(target as MultiscreenError?)
                }
                return
            }
            21 -> {
                if ((target as Channel).errorListener != null) {
                    (target as Channel).errorListener.onError(payload as MultiscreenError?)
                }
                return
            }
            // Reports the channel device's info as a success when a callback is set.
            22 -> {
                val callback3 = payload as ResultCallback?
                if (callback3 != null) {
                    callback3.onSuccess((target as Channel).device.info())
                }
                return
            }
            // Parses the response map with the request's parser and reports the result. Any
            // exception, including one thrown by onSuccess, is converted to a MultiscreenError and
            // passed to onError.
            23 -> {
                val request = target as f3_2
                val callback = request.b as ResultCallback
                try {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess((request.c as ResponseParser).parse(payload as Map<Any?, Any?>?))
                } catch (e: Exception) {
                    callback.onError(MultiscreenError.from(e))
                }
                return
            }
            // resolveDevice waits in up to three rounds of about 5 seconds each, so this branch
            // can hold its thread for about 15 seconds.
            24 -> {
                resolveDevice()
                return
            }
            // For a newly found device: a fresh, uncached description whose id is already in the
            // cache is merged into it. With auto-merge on, the merged entry goes to the update
            // listener. The device itself always goes to the add listener when one is set.
            25 -> {
                val cache = ((target as SearchDelegate).plugin as DownloadsAdapterPlugin).cache
                var merged: DeviceDescription? = null
                if (cache != null) {
                    val device = payload as DeviceDescription
                    val cached = device.cached
                    val id = device.id
                    if (!cached && cache.contains(id)) {
                        cache.update(device, true)
                        if (cache.autoMerge as Boolean) {
                            merged = cache.find(id)
                        }
                    }
                    if (merged != null) {
                        ((target as SearchDelegate).plugin as DownloadsAdapterPlugin).updateListener.onDeviceUpdated(merged)
                    }
                }
                if (((target as SearchDelegate).plugin as DownloadsAdapterPlugin).addListener != null) {
                    ((target as SearchDelegate).plugin as DownloadsAdapterPlugin).addListener
                        .onDeviceAdded(payload as DeviceDescription?)
                }
                return
            }
            // Runs only when an update listener is set: the device is first reported as updated,
            // then merged into the cache.
            26 -> {
                val plugin = target as DownloadsAdapterPlugin
                if (plugin.updateListener != null) {
                    plugin.updateListener.onDeviceUpdated(payload as DeviceDescription?)
                    val cache = plugin.cache
                    if (cache != null) {
                        val device = payload as DeviceDescription
                        val cached = device.cached
                        val id = device.id
                        var merged: DeviceDescription? = null
                        if (!cached && cache.contains(id)) {
                            // Here the merge passes false where the add path passes true, and the
                            // merged entry is always looked up. It is reported through the add
                            // listener, when one is set.
                            cache.update(device, false)
                            merged = cache.find(id)
                        }
                        if (merged != null && plugin.addListener != null) {
                            plugin.addListener.onDeviceAdded(merged)
                        }
                    }
                }
                return
            }
            // Stores the new network callback on the cache before registering it, using a request
            // built from an unmodified NetworkRequest.Builder.
            27 -> {
                val cache = target as DeviceCache
                cache.networkCallback = com.bumptech.glide.manager.p_2(2, this)
                (cache.connectivityManager as ConnectivityManager)
                    .registerNetworkCallback(
                        NetworkRequest.Builder().build(),
                        cache.networkCallback as com.bumptech.glide.manager.p_2
                    )
                return
            }
            // Commits a swipe settle only when nothing else is animating. The view must still be
            // attached, the animation must not be overridden, and the holder must still be bound
            // to an adapter position.
            28 -> {
                val rvItem = payload as SettleAnimation
                val viewHolder = rvItem.viewHolder
                val item = target as SwipeTouchHelper
                val recyclerView: RecyclerView? = item.recyclerView
                // If any of these checks fails, the runnable ends without reposting, and the
                // settle step is dropped.
                if (recyclerView != null && recyclerView.isAttachedToWindow && !rvItem.overridden && viewHolder.bindingAdapterPosition != -1) {
                    val itemAnimator = item.recyclerView.itemAnimator
                    // While the item animator is running, control skips to the repost below.
                    if (itemAnimator == null || !itemAnimator.isRunning()) {
                        val animations = item.recoverAnimations
                        val size = animations.size
                        var i = 0
                        while (true) {
                            // This block runs only after every recover animation has ended; an
                            // unfinished one breaks out of the loop to the repost.
                            if (i >= size) {
                                val callback = item.callback
                                val itemsByPosition = callback.itemsByPosition
                                val position = viewHolder.layoutPosition
                                val previous = callback.currentPosition
                                // The old position is pushed to history only when it differs from
                                // the new one, so settling twice on the same position adds
                                // nothing.
                                if (previous != position) {
                                    callback.history.add(previous)
                                }
                                callback.currentPosition = position
                                // Loads the item list saved for the new position, or empties the
                                // current list, and then clears the whole position map.
                                if (itemsByPosition.containsKey(position)) {
                                    @Suppress("UNCHECKED_CAST")
                                    callback.items = itemsByPosition[callback.currentPosition]!! as MutableList<Any?>
                                } else {
                                    callback.items.clear()
                                }
                                itemsByPosition.clear()
                                // Example: 4 items give 4 × 0.5 × 250 = 500.
                                callback.offset = callback.items.size * 0.5f * 250
                                callback.refresh()
                                return
                            }
                            if (!(animations[i] as SettleAnimation).ended) {
                                break
                            }
                            i++
                        }
                    }
                    // other animations are still running; try again on the next frame
                    item.recyclerView.post(this)
                }
                return
            }
            else -> {
                // Handles kind 29 and any other unlisted kind. It applies the same device status
                // rules as kind 15, but to a CastClient, whose listener receives the metadata,
                // volume, active input and standby events.
                val client = payload as CastClient
                val status = target as DeviceStatus
                val listener = client.listener
                val metadata = status.applicationMetadata
                val equalizerSettings = status.equalizerSettings
                if (!java.util.Objects.equals(metadata, client.applicationMetadata)) {
                    client.applicationMetadata = metadata
                    listener.onApplicationMetadataChanged(metadata)
                }
                val volume = status.volume
                var volumeChanged: Boolean
                // Uses the same NaN check and 1e-7 tolerance as kind 15.
                if (!volume.isNaN() && Math.abs(volume - client.volume) > 1e-07) {
                    client.volume = volume
                    volumeChanged = true
                } else {
                    volumeChanged = false
                }
                val muted = status.muted
                if (muted != client.muted) {
                    client.muted = muted
                    volumeChanged = true
                }
                status.stepInterval.isNaN()
                val log = CastClient.LOG
                log.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, client.firstDeviceStatusUpdate)
                if (listener != null && (volumeChanged || client.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged()
                }
                val activeInputState = status.activeInputState
                val activeInputChanged: Boolean
                if (activeInputState != client.activeInputState) {
                    client.activeInputState = activeInputState
                    activeInputChanged = true
                } else {
                    activeInputChanged = false
                }
                log.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, client.firstDeviceStatusUpdate)
                if (listener != null && (activeInputChanged || client.firstDeviceStatusUpdate)) {
                    listener.onActiveInputStateChanged(client.activeInputState)
                }
                val standbyState = status.standbyState
                val standbyChanged: Boolean
                if (standbyState != client.standbyState) {
                    client.standbyState = standbyState
                    standbyChanged = true
                } else {
                    standbyChanged = false
                }
                log.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, client.firstDeviceStatusUpdate)
                if (listener != null && (standbyChanged || client.firstDeviceStatusUpdate)) {
                    listener.onStandbyStateChanged(client.standbyState)
                }
                // As in kind 15, equalizer changes are stored without an event.
                if (!java.util.Objects.equals(client.equalizerSettings, equalizerSettings)) {
                    client.equalizerSettings = equalizerSettings
                }
                // Clearing the flag after every comparison ends the forced first-update events for
                // this client.
                client.firstDeviceStatusUpdate = false
                return
            }
        }
    }
}
