/*
 * Routes many unrelated callback interfaces through one class: each instance wraps one delegate
 * object, and each interface method casts delegate to the type it needs and forwards work to it.
 * The constructors decide what delegate holds. kind changes behaviour only in the two menu
 * callbacks, in provide and in the kind-only constructor, which builds its own delegate. Every
 * other method assumes its delegate type, so calling a method that does not match the delegate the
 * instance was built with fails at the cast. Shared mutable state lives in the delegates, such as
 * the send queue's pending list and counters and the uploader's worker state.
 */
package app.adapter

import android.content.ActivityNotFoundException
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.IntentSender
import android.database.Cursor
import android.graphics.Typeface
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuHostHelper
import androidx.media3.common.util.Assertions
import androidx.media3.decoder.CryptoInfo
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks

import io.ktor.client.HttpClient

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.helpers.Util

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo
import accessibility.NodeSource
import analytics.AnalyticsSendTask
import analytics.SendObserver
import analytics.SendQueue
import analytics.Uploader
import appset.AppSetIdClient
import cast.RequestCallback
import castclient.MediaClient
import castclient.MediaResult
import castclient.PendingMediaRequest
import codec.InputBufferQueue
import contentcompat.CompatContentInfo
import control.Controllable
import deferred.DeferredTask
import app.dispatch2.DispatchRunnable
import dispatch.Outcome
import dispatch.Request
import dispatch.ResultHandler
import events.EventListener
import events.FailureListener
import handlers.Handlers
import hash.DigestHolder
import holders.DelegateHolder
import inputcontent.PlatformContentInfo
import install.InstallClient
import install.InstallClientAdapter
import jobs.DigestJob
import launch.Launcher
import loader.LoadCallback
import loader.LoadRunner
import loader.LoadTask
import loghelpers.CallerFinder
import loghelpers.CallerUtil
import nativelib.NativeLibrary
import operations.TrackedOperation
import playback.ErrorSink
import provider.InstanceProvider
import query.ContentQuery
import recycler.ChildBoundsCallback
import remote.AppUpdateCache
import remote.ChannelSession
import remote.ResultDispatcher
import retry.RetryDecision
import scheduling.AppSchedulers
import scheduling.OperationScheduling
import storage.SessionManager
import subtitle.CueTimeline
import textstyle.TextStyleHelper
import threading.UiThread
import tracking.AnalyticsEvent
import tracking.EventTracker
import typeface.TypefaceCallback
import util.DataConsumer
import worker.WorkerState

import io.sentry.android.core.t0_2

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.regex.Pattern

/**
 * Shared callback implementation; [kind] selects the behaviour and [delegate] holds the wrapped object.
 */
open class DelegatingAdapter : InstanceProvider, ResultHandler, DataConsumer, MenuBuilder.Callback, FailureListener,
    InputBufferQueue, Continuation<Any?, Any?>, EventListener, ChildBoundsCallback, OnCompleteListener<Any?>, TypefaceCallback,
    RequestCallback, Controllable, ContentQuery, LoadCallback, CueTimeline, NodeSource {

    /**
     * Read by onMenuModeChange and onMenuItemSelected (7 versus anything else), by provide (11)
     * and by the kind-only constructor; the other methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and nullable. Kind 2 leaves it null, and kind 5 may store null when no provider
     * client is available, so only close and queryProvider tolerate a null value.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Stores both values as given and checks nothing, so the caller must pass a delegate that
     * matches the methods it will call.
     */
    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Exposes no virtual nodes: every lookup yields null.
     */
    override fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    override fun findFocusedNode(focus: Int): NodeInfo? = null

    /**
     * Requires a Logger delegate, which the kind 21 constructor supplies.
     */
    fun logMessage(message: String) {
        (delegate as Logger).info(message)
    }

    /**
     * Adds a task to the queue's pending list unless a matching task is already there. Only a
     * newly added task is announced on the UI thread. A null task is ignored.
     */
    fun addListener(task: AnalyticsSendTask?) {
        val queue = delegate as SendQueue
        if (task == null) {
            return
        }
        // The scan and the add share one lock, so two threads adding matching tasks cannot both
        // append.
        synchronized(queue.pendingTasks) {
            var alreadyQueued = false
            for (index in 0 until queue.pendingTasks.size) {
                if ((queue.pendingTasks[index] as AnalyticsSendTask).matches(task)) {
                    alreadyQueued = true
                    break
                }
            }
            if (alreadyQueued) {
                return
            }
            queue.pendingTasks.add(task)
        }
        // Posted after the lock is released, so the UI-thread work never runs while the pending
        // list is locked.
        UiThread.post(DispatchRunnable(this, 25, task))
    }

    /**
     * Removes the first pending task that matches. Code 26 is posted only when a removal happened
     * and the queue has a listener.
     */
    fun removeListener(task: AnalyticsSendTask?) {
        val queue = delegate as SendQueue
        if (task != null) {
            var removed = false
            synchronized(queue.pendingTasks) {
                for (index in 0 until queue.pendingTasks.size) {
                    if ((queue.pendingTasks[index] as AnalyticsSendTask).matches(task)) {
                        // Removing by index inside the loop is fine only because the loop breaks
                        // right after.
                        queue.pendingTasks.removeAt(index)
                        removed = true
                        break
                    }
                }
            }
            if (removed && queue.listener != null) {
                UiThread.post(DispatchRunnable(queue, 26, task))
            }
        }
        // This check is skipped when task is null, so only a real task is reported to observers.
        if (queue.sender != null && task != null && !task.handled) {
            // Observers are told even when no pending entry matched, as long as the task is
            // unhandled and a sender exists.
            for (observer in queue.observers as ArrayList<SendObserver>) {
                observer.onRemoved(task)
            }
        }
    }

    /**
     * The request is not used; the delegate outcome is chained onto the incoming one.
     */
    override fun applyResult(request: Request, outcome: Outcome) {
        outcome.chain(delegate as Outcome)
    }

    /**
     * Drops one active reference. When the count reaches zero or below, a retained queue keeps its
     * retention only while it is still active, and an unretained queue is closed. Example:
     * activeCount 1 becomes 0, retained is true and isActive is false, so the observers are
     * cleared and retained stays false.
     */
    fun release() {
        val queue = delegate as SendQueue
        if (--queue.activeCount <= 0) {
            if (queue.retained) {
                // Clearing and possibly restoring retained under the queue's lock keeps other
                // holders of that lock from seeing the intermediate false while the queue is
                // active.
                synchronized(queue) {
                    queue.retained = false
                    if (!queue.isActive()) {
                        queue.observers.clear()
                    } else {
                        queue.retained = true
                    }
                }
            } else {
                SendQueue.close(queue)
            }
        }
    }

    override fun performNodeAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    /**
     * The lock is this adapter, not the cache, so two adapters sharing one cache are not
     * serialized against each other.
     */
    @Synchronized
    fun cachePattern(key: String, pattern: Pattern) {
        (delegate as PatternCache).put(key, pattern)
    }

    /**
     * Sends the detach notifications and stops the child's animation before removing it.
     */
    fun removeViewAt(index: Int) {
        val recyclerView = delegate as RecyclerView
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            // RecyclerView's own detach dispatch: the view's hook, then the adapter's
            recyclerView.onChildDetachedFromWindow(child)
            (recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.onViewDetachedFromWindow(recyclerView.getChildViewHolder(child))
            // Cancels any running animation so it cannot keep drawing after the view is detached.
            child.clearAnimation()
        }
        // Runs even when no child exists at index, so the RecyclerView handles that case itself.
        recyclerView.removeViewAt(index)
    }

    /**
     * Builds a launchActivity.error analytics event and sends it on the background scheduler.
     * Handlers take completion and errors, so the caller is never blocked or thrown at.
     */
    fun reportLaunchError(exception: Exception) {
        // Known launcher failures get a fixed label; anything else is described by class, message and cause
        val description = if (exception is ActivityNotFoundException) {
            "ActivityLauncher.ActivityNotFoundException"
        } else if (exception is IntentSender.SendIntentException) {
            "ActivityLauncher.SendIntentException"
        } else {
            "${exception::class.qualifiedName} || ${exception.message} ||| ${exception.cause}"
        }
        val event = AnalyticsEvent("launchActivity.error", mapOf("errorDescription" to description))
        // The delegate is the Lazy set by the Context constructor, so the tracker is created on
        // the first error report and reused afterwards.
        val operation = ((delegate as Lazy<*>).value as EventTracker).track(event)
        val scheduled = OperationScheduling.runOn(operation, AppSchedulers.background())
        Launcher.subscribe(TrackedOperation(scheduled, Handlers.onComplete), Handlers.onError)
    }

    /**
     * The buffer offset is always 0, and the encryption details come from the framework CryptoInfo
     * wrapped by cryptoData.
     */
    override fun queueSecureInput(index: Int, cryptoData: CryptoInfo, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueSecureInputBuffer(index, 0, cryptoData.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    override fun applyParameters(parameters: Bundle) {
        (delegate as MediaCodec).setParameters(parameters)
    }

    /**
     * The data must start at offset 0 of the input buffer; size counts bytes from there.
     */
    override fun queueInput(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Tolerates a null client, which acquireUnstableContentProviderClient returns when no provider
     * matches the uri.
     */
    override fun close() {
        val client = delegate as ContentProviderClient?
        client?.release()
    }

    /**
     * Example: timeUs -5 returns 0, while 0 or 1000 returns -1. The sign of the time alone decides
     * the result.
     */
    override fun compareOffset(timeUs: Long): Int {
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    /**
     * Forwards the error to the holder's inner sink and never retries, whatever errorCount is.
     */
    override fun onLoadError(task: LoadTask, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): RetryDecision {
        ((delegate as DelegateHolder).delegate as ErrorSink).onError(error)
        return LoadRunner.NO_RETRY
    }

    /**
     * Tears down the uploader after a failure: it stops the scheduled executor, marks the worker
     * and uploader idle, and empties the install listener's registrations so nothing from the
     * failed run stays reachable.
     */
    override fun onFailure(exception: Exception) {
        val uploader = delegate as Uploader
        val state = uploader.workerState
        val executor: ExecutorService? = state.executor as ScheduledExecutorService?
        if (executor != null) {
            // shutdown refuses new tasks but lets already submitted ones finish, so pending work
            // may still run after this call.
            executor.shutdown()
            // Dropping the reference makes a later start create a fresh executor instead of
            // reusing the one that was shut down.
            state.executor = null
        }
        state.active = false
        uploader.currentJob = null
        uploader.running = false
        val installListener = uploader.installListener
        installListener.current = null
        (installListener.listeners as HashMap<*, *>).clear()
        if (uploader.restarting) {
            uploader.restarting = false
        }
    }

    override fun flush() {}

    /**
     * Successful and cancelled tasks pass through unchanged, and so does any failure that is not
     * an ApiException. Four status codes switch to the fallback client, two others become failures
     * with readable messages, and every other code passes through as it is.
     */
    override fun then(task: Task<Any?>): Any? {
        var result = task
        val measurementClient = delegate as f3_2
        if (!result.isSuccessful() && !result.isCanceled()) {
            val exception = result.exception
            if (exception is ApiException) {
                val code = exception.status.statusCode
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        return Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }
                    if (code == 15) {
                        return Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                    }
                } else {
                    // Retry through the fallback client on its own executor
                    val fallback = measurementClient.c as AppSetIdClient
                    // The runnable completes this source, so the returned task finishes when the
                    // fallback lookup does.
                    val source = TaskCompletionSource<Any?>()
                    (fallback.executor as ExecutorService).execute(DispatchRunnable(14, fallback, source, false))
                    result = source.task
                }
            }
        }
        return result
    }

    /**
     * Example: decorated top 100 with a top margin of 8 gives 92. The view must carry
     * RecyclerView.LayoutParams, or the cast fails.
     */
    override fun getViewTop(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * checkArgument throws IllegalArgumentException for any index other than 0, so a single entry
     * at offset 0 is the only one served.
     */
    override fun getOffset(index: Int): Long {
        Assertions.checkArgument(index == 0)
        return 0L
    }

    /**
     * Marks the request with status 2103 and then records the event in every cache. The recording
     * happens even when the result was already set.
     */
    override fun onRequestReplaced(requestId: String, timestamp: Long, startTime: Long, endTime: Long) {
        val request = delegate as PendingMediaRequest
        try {
            val status = Status(2103)
            request.setResult(MediaResult(request, status))
        } catch (e: IllegalStateException) {
            val logger = MediaClient.LOGGER
            val args = arrayOfNulls<Any>(0)
            t0_2.e(logger.tag, logger.format("Result already set when calling onRequestReplaced", *args), e)
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
        // meanwhile do not disturb the loop.
        for (cache in request.owner.requestListeners as CopyOnWriteArrayList<AppUpdateCache>) {
            cache.record(requestId, timestamp, 2103, startTime, endTime)
        }
    }

    /**
     * Pairs with compareOffset. A non-negative time returns the stored list, which may be null,
     * and a negative time returns an empty list.
     */
    override fun getItemsSince(timeUs: Long): List<*>? {
        if (timeUs >= 0L) {
            return delegate as List<*>?
        }
        return Collections.EMPTY_LIST
    }

    /**
     * The usable area begins below the top padding.
     */
    override fun getParentStart(): Int = (delegate as RecyclerView.LayoutManager).getPaddingTop()

    /**
     * Both branches forward to the private menu builder callback, read by reflection because the
     * widgets expose no getter for it.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            7 -> {
                val callback = readField(ActionMenuView::class.java, "mMenuBuilderCallback", delegate) as MenuBuilder.Callback?
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
                return
            }
            else -> {
                val toolbar = delegate as Toolbar
                // The menu is prepared through the host helper only while its overflow is closed,
                // so an open overflow is not rebuilt under the user.
                if (!toolbar.isOverflowMenuShowing()) {
                    (readField(Toolbar::class.java, "mMenuHostHelper", toolbar) as MenuHostHelper).onPrepareMenu(menu)
                }
                val callback = readField(Toolbar::class.java, "mMenuBuilderCallback", toolbar) as MenuBuilder.Callback?
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
                return
            }
        }
    }

    /**
     * Completes the holder only if the native library is available; otherwise it reports an
     * IOException through the holder's sink and skips completion.
     */
    override fun onLoadCompleted(task: LoadTask, elapsedMs: Long, durationMs: Long) {
        val holder = delegate as DelegateHolder
        // Reads the flag under the library's lock so the check sees a value published by whichever
        // thread loads the library.
        val available = synchronized(NativeLibrary.lock) {
            NativeLibrary.available
        }
        if (!available) {
            val error = IOException(ConcurrentModificationException())
            (holder.delegate as ErrorSink).onError(error)
            return
        }
        holder.complete()
    }

    override fun onTypefaceRetrieved(typeface: Typeface) {
        val helper = delegate as TextStyleHelper
        // Layout is recalculated only when updateTypeface reports a change, which avoids redundant
        // passes for the same typeface.
        if (helper.updateTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    /**
     * Passes the task to the session's dispatcher under the launchApplication name, so the result
     * reaches whatever waits for that call.
     */
    override fun onComplete(task: Task<Any?>) {
        ((delegate as ChannelSession).resultDispatcher as ResultDispatcher).dispatch("launchApplication", task)
    }

    override fun getType(): Int = 1

    /**
     * Returns null when there is no client or when the remote call fails. The selection is fixed
     * and filled from selectionArgs, and no sort order or cancellation signal is passed.
     */
    override fun queryProvider(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = delegate as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            t0_2.m("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        when (kind) {
            7 -> {
                // Reflection reads ActionMenuView's private click listener; the delegate must be
                // an ActionMenuView.
                val listener = readField(ActionMenuView::class.java, "mOnMenuItemClickListener", delegate) as ActionMenuView.OnMenuItemClickListener?
                var handled = false
                if (listener != null) {
                    // The toolbar's listener: a selection already handled by the provider registry
                    // counts as handled without consulting the window callback.
                    val selected = listener.onMenuItemClick(item)
                    if (selected) {
                        handled = true
                    }
                }
                // False when no listener is set or the listener declined the item.
                return handled
            }
            else -> {
                // The Toolbar's private callback decides; without one the item counts as
                // unhandled.
                val callback = readField(Toolbar::class.java, "mMenuBuilderCallback", delegate as Toolbar) as MenuBuilder.Callback?
                return callback != null && callback.onMenuItemSelected(menu, item)
            }
        }
    }

    /**
     * Unlike the replaced case, this result uses the status code reported by the receiver, and the
     * result is built without the request.
     */
    override fun onRequestCompleted(requestId: String, timestamp: Long, statusCode: Int, customData: Any?, startTime: Long, endTime: Long) {
        val request = delegate as PendingMediaRequest
        try {
            request.setResult(MediaResult(Status(statusCode)))
        } catch (e: IllegalStateException) {
            val logger = MediaClient.LOGGER
            val args = arrayOfNulls<Any>(0)
            t0_2.e(logger.tag, logger.format("Result already set when calling onRequestCompleted", *args), e)
        }
        // Every cache records the same status that was set on the request.
        for (cache in request.owner.requestListeners as CopyOnWriteArrayList<AppUpdateCache>) {
            cache.record(requestId, timestamp, statusCode, startTime, endTime)
        }
    }

    override fun shutdown() {}

    override fun start() {}

    /**
     * Example: height 800 with bottom padding 16 gives an end of 784.
     */
    override fun getParentEnd(): Int {
        val manager = delegate as RecyclerView.LayoutManager
        return manager.height - manager.getPaddingBottom()
    }

    override fun onLoadCanceled(task: LoadTask, elapsedMs: Long, durationMs: Long, released: Boolean) {}

    override fun onEmpty() {}

    override fun getChildAt(index: Int): View? = (delegate as RecyclerView.LayoutManager).getChildAt(index)

    /**
     * Adds the margin, where getViewTop subtracts one, so the span covers the margins on both
     * sides.
     */
    override fun getViewBottom(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (delegate as RecyclerView.LayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }

    override fun onLoadStarted(task: LoadTask, elapsedMs: Long, durationMs: Long, retryCount: Int) {}

    /**
     * Feeds a chunk to the running digest only while the worker is active, but advances the state
     * in every case, so inactive chunks are consumed without being hashed. A null value fails the
     * cast.
     */
    override fun accept(value: Any?) {
        val bytes = value as ByteArray
        val state = (delegate as DigestJob).state as WorkerState
        if (state.active) {
            (state.digestHolder as DigestHolder).digest.update(bytes, 0, bytes.size)
        }
        state.advance()
    }

    override fun provide(): Any {
        // Kind 11 is the application's component supplier: it builds the singleton graph for the
        // application held in delegate.
        if (kind == 11) {
            // Each call constructs a new component, so callers must keep the first one to get a
            // single graph.
            return app.di.AppComponent(p4.ApplicationModule(), a6.ContextModule(delegate as Context),
                app.components.PreferenceHolder(), app.components.PreferenceHolder(), p8.NetworkModule())
        }
        // Other kinds wrap whatever the inner provider yields, which must be an InstallClient.
        val instance = (delegate as InstanceProvider).provide()
        return InstallClientAdapter(instance as InstallClient)
    }

    /**
     * Kind 28: the tracker that reportLaunchError needs is built lazily from this context on the
     * first access.
     */
    constructor(context: Context) {
        kind = 28
        delegate = lazy(DeferredTask(19, context))
    }

    /**
     * Kind 24 keeps the session manager as given.
     */
    constructor(config: SessionManager) {
        kind = 24
        delegate = config
    }

    /**
     * Builds the delegate from kind alone. Kind 2 leaves it null, 12 makes a node provider, 21
     * makes a logger, and every other kind gets a pattern cache.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {}
            12 -> {
                // The provider receives this adapter, so its node lookups come back to
                // createNodeInfo, findFocusedNode and performNodeAction.
                delegate = if (Build.VERSION.SDK_INT >= 26) {
                    ModernNodeProvider(this)
                } else {
                    LegacyNodeProvider(this)
                }
            }
            21 -> {
                val name = HttpClient::class.java.name
                val logger = LoggerFactory.getILoggerFactory().getLogger(name)
                // The check runs only when that system property is true; otherwise the logger is
                // stored at once.
                if (Util.safeGetBooleanSystemProperty("slf4j.detectLoggerNameMismatch")) {
                    // Find the class that asked for the logger and warn when it differs from the named one
                    var finder = CallerUtil.finder
                    var caller: Class<*>? = null
                    if (finder == null) {
                        // An initialized flag with no finder means an earlier creation failed, so
                        // it is not retried.
                        if (CallerUtil.finderInitialized) {
                            finder = null
                        } else {
                            finder = null
                            try {
                                finder = CallerFinder()
                            } catch (e: SecurityException) {
                            }
                            // The finder, or null after a SecurityException, is cached on
                            // CallerUtil for later calls.
                            CallerUtil.finder = finder
                            CallerUtil.finderInitialized = true
                        }
                    }
                    if (finder != null) {
                        val classContext = finder.classContext
                        val utilName = CallerUtil::class.java.name
                        var index = 0
                        // Finds the first frame whose class is CallerUtil. The frame two places
                        // further is taken as the caller.
                        while (index < classContext.size && utilName != classContext[index].name) {
                            index++
                        }
                        if (index < classContext.size) {
                            // Example: frames [A, CallerUtil, B, C] stop at index 1, step to 3 and
                            // pick C.
                            index += 2
                            if (index < classContext.size) {
                                caller = classContext[index]
                            }
                        }
                        // With a finder present but no such frame, the constructor throws instead
                        // of returning an adapter.
                        if (caller == null) {
                            throw IllegalStateException("Failed to find org.slf4j.helpers.Util or its caller in the stack; this should not happen")
                        }
                    }
                    // A mismatch is reported only when the caller is not HttpClient or a supertype
                    // of it.
                    if (caller != null && !caller.isAssignableFrom(HttpClient::class.java)) {
                        Util.report("Detected logger name mismatch. Given name: \"" + logger.name
                                + "\"; computed name: \"" + caller.name + "\".")
                        Util.report("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation")
                    }
                }
                // The logger is stored whether or not the check ran or reported anything.
                delegate = logger
            }
            else -> delegate = PatternCache(1.0f, 5, false)
        }
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 14
        // API 25 and above use the platform-backed content info; older releases use the compat one
        // with the same three arguments.
        delegate = if (Build.VERSION.SDK_INT >= 25) {
            PlatformContentInfo(uri, description, linkUri)
        } else {
            CompatContentInfo(uri, description, linkUri)
        }
    }

    constructor(context: Context, uri: Uri) {
        kind = 5
        // An unstable client lets a provider crash surface as a RemoteException in queryProvider
        // instead of killing this process. The result may be null.
        delegate = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }
}

/** Reads a field of a served library class that has no public getter for it. */
private fun readField(owner: Class<*>, name: String, target: Any?): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(target)
