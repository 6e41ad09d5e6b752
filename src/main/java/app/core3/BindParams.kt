/*
 * A single class that holds two untyped slots, first and second, plus an integer kind, and acts as
 * many unrelated callbacks and helpers. Each constructor fills the slots with the objects one
 * group of methods later casts back, so a method works only on an instance built for it; on any
 * other instance the casts throw ClassCastException. The kind field picks behaviour only in
 * onReady, onRetry, toString and get. For example, the one-argument binding constructor sets up
 * the queue shared by enqueue, pollTask, size and clear. The AppInstance constructor backs
 * dataFile, persist and read.
 */
package app.core3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import appcore.AppInstance
import com.google.android.gms.common.api.internal.RemoteCall
import assetpacks.ChunkState
import assetpacks.ObserverHub
import assetpacks.PackConfig
import assetpacks.PackException
import assetpacks.PackLoader
import assetpacks.PackPrefs
import assetpacks.PackService
import assetpacks.PackState
import assetpacks.PackStore
import assetpacks.SessionState
import assetpacks.SessionTracker
import assetpacks.SliceState
import assetpacks.StatusChecks
import callback.ResponseCallback as CompletionListener
import billing.BillingManager
import billing.LaunchFlowTask
import billing.ReadyCallback
import cache.SimpleMap
import calls.RemoteCallback
import calls.SessionAction
import app.cast.CastServiceClient as CastConnection
import app.cast.CastServiceProxy as CastService
import z7.f_2 as CastRequest
import castsession.CastChannel
import client.ServiceClient as ApiClient
import castutil.Guards
import androidx.media3.exoplayer.source.SampleQueue as SampleBuffer
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.cast.h1_2
import com.google.android.gms.internal.measurement.f3_2
import com.huawei.hms.support.log.HMSLog
import com.huawei.updatesdk.UpdateSdkAPI
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import commands.ClosedEvent
import commands.ErrorEvent
import commands.MessageEvent
import commands.QueuedEvent
import tasks.TaskSource
import contexts.ContextHolder
import devtools.ConnectCallback
import devtools.ConnectError
import devtools.Errors
import devtools.ProviderClient
import emitters.EventSource
import entries.Entry
import enums.EnumOrdinals
import androidx.media3.extractor.DiscardingTrackOutput as DiscardingOutput
import androidx.media3.extractor.TrackOutput as SampleOutput
import factories.HandleFactory
import fileio.OutputTracker
import fn.ValueCallback
import futures.ResultCallback
import handlers.CallbackAdapter
import handles.ObserverHandle
import tasks.OnFailureListener as FailureListener
import imaging.BitmapCallback
import imaging.ImageRequest
import inject.InstanceProvider
import inject.ListenerRegistry
import inject.Provider
import installations.InstallationEntry
import io.sentry.android.core.SentryLogcatAdapter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import keys.ClassTripleKey
import layout.BoundsCallback
import layout.BoundsFlags
import listeners.StateListener
import app.log.AppLog as Logger
import manifests.MediaManifest
import modules.ContextModule
import org.json.JSONException
import org.json.JSONObject
import parsing.ContentParser
import prefs.GroupAdapter
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickListener
import queues.EventDeque
import queues.QueueUtils
import reactive.EventObserver
import registry.EntryRegistry
import registry.KeyResolver
import remote.InputTracker
import remote.RemoteConnection
import requests.RequestHandle
import resources.MultiCallback
import review.ReviewError
import ru.obsavel.android.dao.model.kino.Subs
import secure.ResourceReader
import app.config.StringSource
import sockets.SocketConnection
import java.io.InputStream
import subscriptions.ObserverLink
import subscriptions.SocketMessageListener
import subtitleio.SubtitleSaver
import subtitles.SubtitleCallback
import subtitles.SubtitlePanel
import app.update.AppUtils

class BindParams : Provider, RemoteCall<Any, Any>, EntryRegistry, CompletionListener, PreferenceClickListener, SubtitleCallback, ContentParser, StringSource, RemoteCallback, ReadyCallback, SkuDetailsResponseListener, FailureListener, BitmapCallback {

    /**
     * Discriminator read by onReady, onRetry, toString and get; every other method ignores it and
     * relies only on what the slots hold.
     */
    @JvmField
    public val kind: Int
    /**
     * Holds whatever the chosen constructor or a later setter stored here, such as a queue, cache,
     * file, channel, id string or callback.
     */
    @JvmField
    public var first: Any? = null
    /**
     * Partner object for first, for example the lock object, resolver, reader, manager or file
     * lock that the methods pair with it.
     */
    @JvmField
    public var second: Any? = null

    /**
     * Leaves both slots null, so they must be set before use; bindRemoteService, for example,
     * fills first itself.
     */
    public constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The order is swapped: obj1 goes to second and obj2 to first. The unused Boolean only tells
     * this overload apart from the (obj1, kind, obj2) one.
     */
    public constructor(kind: Int, obj1: Any?, obj2: Any?, unused: Boolean) {
        this.kind = kind
        this.second = obj1
        this.first = obj2
    }

    /**
     * Stores obj1 in first and obj2 in second in the order given; acquire uses this with kind 18
     * so release finds the channel in first and the lock in second.
     */
    public constructor(obj1: Any?, kind: Int, obj2: Any?) {
        this.kind = kind
        this.first = obj1
        this.second = obj2
    }

    /**
     * Kind 15: first is the string cache and second wraps the reader that getString falls back to;
     * toString gives a fixed text for this kind.
     */
    public constructor(context: Context, key: String) {
        this.kind = 15
        this.first = ConcurrentHashMap<Any, Any>()
        this.second = MultiCallback(context, key)
    }

    /**
     * Kind 20: keeps the context in second and its package name in first.
     */
    public constructor(context: Context) {
        this.kind = 20
        this.second = context
        this.first = context.packageName
    }

    /**
     * Kind 28: first is set before the null check, but a null listener throws NullPointerException
     * before second is assigned; onBitmapLoaded reads both slots.
     */
    public constructor(listener: ImageRequest, view: f3_2) {
        this.kind = 28
        this.first = view
        Objects.requireNonNull(listener)
        this.second = listener
    }

    /**
     * Kind 5: binding becomes the monitor that enqueue, pollTask, size and clear synchronize on,
     * so it must not be null or their !! throws.
     */
    public constructor(binding: Any?) {
        this.kind = 5
        this.second = binding
        this.first = EventDeque()
    }

    /**
     * Kind 1: the SimpleMap in second is what put fills, locking on the map itself.
     */
    public constructor() {
        this.kind = 1
        this.first = AtomicReference<Any?>()
        this.second = SimpleMap(0)
    }

    /**
     * Kind 6: second keeps the locale's short month names, for example twelve entries in a
     * Gregorian locale.
     */
    public constructor(locale: Locale) {
        this.kind = 6
        this.first = locale
        this.second = DateFormatSymbols.getInstance(locale).shortMonths
        val calendar = Calendar.getInstance(locale)
        val minimum = calendar.getMinimum(5)
        val maximum = calendar.getMaximum(5)
        // Two-digit day-of-month labels; they are built but not kept.
        val array = arrayOfNulls<String>(maximum - minimum + 1)
        for (i in minimum..maximum) {
            array[i - minimum] = String.format("%02d", i)
        }
    }

    /**
     * Kind 8: putEntry stores entries in the map in first under keys derived by this resolver.
     */
    public constructor(configuration: KeyResolver) {
        this.kind = 8
        this.first = ConcurrentHashMap<Any, Any>()
        this.second = configuration
    }

    /**
     * Kind 25: first stays null until dataFile creates the data file on first use.
     */
    public constructor(installations: AppInstance) {
        this.kind = 25
        this.second = installations
    }

    /**
     * Kind 21: the BoundsFlags in second is one scratch object that findChildView and isInBounds
     * overwrite on every check.
     */
    public constructor(layoutManager: BoundsCallback) {
        this.kind = 21
        this.first = layoutManager
        val layoutState = BoundsFlags()
        layoutState.flags = 0
        this.second = layoutState
    }

    /**
     * Kind 19: onConnectCompleted later reads the uri from first as the id for error reports and
     * the client from second.
     */
    public constructor(qaProviders: ProviderClient, uri: String, tmpCallbackUrl: ConnectCallback?) {
        this.kind = 19
        this.second = qaProviders
        this.first = uri
    }

    /**
     * Subscribes an observer to the ObserverHub in second. It creates a handle that first replays
     * the hub's history and is then registered, publishes that handle into the link the observer
     * holds, and starts it.
     */
    public fun attachObserver(observer: EventObserver) {
        val link = ObserverLink(this.second as ObserverHub)
        observer.attach(link)
        val hub = this.second as ObserverHub
        // Both the replay of the history snapshot and the registration happen under hub.lock, so
        // they form one step relative to any other code that takes the same lock.
        val handle = synchronized(hub.lock) {
            val created = HandleFactory.create(this.first as EventSource, observer, null)
            created.replay(QueueUtils.toList(hub.history as EventDeque))
            (hub.handles as CopyOnWriteArraySet<ObserverHandle>).add(created)
            created
        }
        val ref = link.handleRef
        // Spins while the compare-and-set fails and the reference still reads null; it stops once
        // the handle is stored or another value is already there.
        while (!ref.compareAndSet(null, handle) && ref.get() == null) {
        }
        // A cancellation already flagged on the link is honoured here. The handle is taken back
        // out of the reference, cancelled and removed from the hub's set.
        if (link.cancelled.get()) {
            val previous = link.handleRef.getAndSet(null) as ObserverHandle?
            if (previous != null) {
                previous.cancel()
                (link.hub.handles as CopyOnWriteArraySet<ObserverHandle>).remove(previous)
            }
        }
        handle.start()
    }

    /**
     * first and second are parallel arrays: types[i] pairs with buffer i. For types [1, 2], a
     * request for type 2 matches at index 1 and returns the second buffer.
     */
    public fun outputFor(type: Int): SampleOutput {
        var index = 0
        while (true) {
            val types = this.first as IntArray
            if (index >= types.size) {
                break
            }
            if (type == types[index]) {
                return (this.second as Array<SampleBuffer>)[index]
            }
            index++
        }
        // No track of this type: a warning is logged and a new DiscardingOutput is returned, so
        // samples for it are dropped instead of causing a failure.
        Logger.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type)
        return DiscardingOutput()
    }

    public override fun onSubtitleResult(code: Int, message: String?) {
        val panel = this.first as SubtitlePanel
        // The !! throws NullPointerException if the panel has no saver at the moment the result
        // arrives.
        val saver = panel.saver!!
        SubtitleSaver.save(code, panel.hostContext(), (this.second as Subs).name, message, saver, false)
    }

    /**
     * Kind 22 treats first as a SKU string and starts the purchase flow; any other kind treats
     * first as a ReadyCallback and queues it again via runWhenReady.
     */
    public override fun onReady() {
        when (this.kind) {
            22 -> (this.second as BillingManager).startFlow(this.first as String)
            else -> (this.second as BillingManager).runWhenReady(this.first as ReadyCallback)
        }
    }

    /**
     * Sends the namespace in first, together with a fresh request, over the cast service binder.
     * Then it parks the task on the CastChannel in second until a later reply completes it.
     */
    public override fun accept(client: Any, task: Any) {
        val taskSource = task as TaskSource
        val channel = this.second as CastChannel
        val namespace = this.first as String
        val apiClient: ApiClient = client as CastConnection
        // The connection check runs before any parcel is written, so a disconnected channel sends
        // nothing.
        Guards.ensure("Not connected to device", channel.isConnected())
        val service: com.google.android.gms.internal.cast.a_2 = apiClient.service as CastService
        val request: CastRequest = h1_2.l()
        val parcel = service.U0()
        parcel.writeString(namespace)
        com.google.android.gms.internal.cast.f0_2.b(parcel, request)
        service.Y0(5, parcel)
        // Only one task can be pending per channel. The first is stored for later completion, and
        // any further one that arrives meanwhile fails with an exception built from status code
        // 2001.
        synchronized(channel.lock) {
            if (channel.pendingTask == null) {
                channel.pendingTask = taskSource
                return
            }
            taskSource.setException(Guards.toException(Status(2001, null, null)))
        }
    }

    /**
     * Kind 15 returns a fixed description with no key value in it; every other kind falls back to
     * Object.toString.
     */
    public override fun toString(): String {
        when (this.kind) {
            15 -> return "SecurityResourcesReader{mKey=, encrypt=true}"
            else -> return super.toString()
        }
    }

    public fun bindRemoteService(
        context: Context,
        serviceConfig: Bundle?,
        intent: Intent
    ): Boolean {
        // The application context is used for binding, so the connection does not depend on the
        // lifetime of the caller's context.
        val thisConnectionContext = context.applicationContext
        // The connection is kept in first; the same object is the ServiceConnection handed to
        // bindService.
        this.first = RemoteConnection(this, serviceConfig, thisConnectionContext, 0)
        HMSLog.i("RemoteService", "remote service bind service start")
        // Returns the result of bindService, which is false when the system cannot bind to the
        // intent.
        return thisConnectionContext.bindService(intent, this.first as RemoteConnection, 1)
    }

    /**
     * Even on failure the update dialog is still shown, using the context in first and the upgrade
     * info in second. When e is null, the log reads "GetAppInfos onFailure: null".
     */
    public override fun onFailure(e: Exception?) {
        HMSLog.w(
            "AppUpdateClientImpl",
            "GetAppInfos onFailure: " + e?.message
        )
        UpdateSdkAPI.showUpdateDialog(
            this.first as Context,
            this.second as ApkUpgradeInfo,
            false
        )
    }

    public fun putEntry(contentValues: Entry) {
        val key = (this.second as KeyResolver).keyOf(contentValues)
        val map = this.first as ConcurrentHashMap<Any, Any>
        // Entries whose derived keys are equal replace one another, so the map keeps the latest.
        // The ConcurrentHashMap rejects a null key with NullPointerException.
        map.put(key, contentValues)
    }

    /**
     * Reports through the RequestHandle in first: either the given error, or the Response held in
     * second.
     */
    public override fun onCompleted(e: Exception?) {
        val operator: ResultCallback = this.first as RequestHandle
        if (e != null) {
            operator.onResult(e, null)
            return
        }
        // The cast and the callback both run inside the try, so if onResult throws on the success
        // call, it is called a second time with that exception and a null result.
        try {
            operator.onResult(null, this.second as responses.Response)
        } catch (e2: Exception) {
            operator.onResult(e2, null)
        }
    }

    /**
     * Same split as onReady: kind 22 starts the flow for the SKU in first, and the rest retry the
     * callback through the static retryWhenReady.
     */
    public override fun onRetry() {
        when (this.kind) {
            22 -> (this.second as BillingManager).startFlow(this.first as String)
            else -> BillingManager.retryWhenReady(this.second as BillingManager, this.first as ReadyCallback)
        }
    }

    /**
     * Checks the cache first, then the reader. For example, the first lookup of "k" reads "v" and
     * caches it, and later lookups return "v" without reading.
     */
    public override fun getString(key: String, defaultValue: String?): String? {
        val cache = this.first as ConcurrentHashMap<String, String>
        val cached = cache.get(key)
        if (cached != null) {
            return cached
        }
        val value = ((this.second as MultiCallback).reader as ResourceReader).read(key)
        // A null read is not cached, so every lookup of a missing key goes back to the reader and
        // returns defaultValue.
        if (value == null) {
            return defaultValue
        }
        cache.put(key, value)
        return value
    }

    /**
     * The loaded bitmap, which may be null, is set on the object in first, and that object becomes
     * the request's result before deliver is called.
     */
    public override fun onBitmapLoaded(thumbnail: Bitmap?) {
        val callback = this.first as f3_2
        callback.c = thumbnail
        val eventSourceBind = this.second as ImageRequest
        eventSourceBind.result = callback
        eventSourceBind.deliver()
    }

    public override fun onPreferenceClick(p0: Preference): Boolean {
        val preference = this.first as PreferenceGroup
        // Int.MAX_VALUE as the initial count lets the group show all of its children instead of
        // collapsing some.
        preference.initialExpandedChildrenCount = Int.MAX_VALUE
        val adapter = this.second as GroupAdapter
        val handler = adapter.handler
        val syncRunnable = adapter.syncRunnable
        // Removing before posting leaves one queued copy of the sync runnable instead of piling up
        // duplicates on repeated clicks. Returning true marks the click as handled.
        handler.removeCallbacks(syncRunnable)
        handler.post(syncRunnable)
        return true
    }

    /**
     * Uses the same monitor (second) as enqueue, pollTask and size.
     */
    public fun clear() {
        synchronized(this.second!!) {
            (this.first as EventDeque).clear()
        }
    }

    /**
     * Walks children from fromPosition towards toPosition, excluding toPosition, and returns the
     * first view that meets the preferred flags, or else an acceptable match. A flag value of 0
     * skips that test.
     */
    public fun findChildView(fromPosition: Int, toPosition: Int, preferredBoundsFlag: Int, acceptableBoundsFlag: Int): View? {
        val helper = this.second as BoundsFlags
        val manager = this.first as BoundsCallback
        val mIgnoredMinDimens = manager.parentStart()
        val mIgnoredMaxDimens = manager.parentEnd()
        // From 0 to 3 the walk checks 0, 1 and 2; from 3 to 0 it checks 3, 2 and 1. Equal
        // positions check nothing and return null.
        val direction = if (toPosition > fromPosition) 1 else -1
        var acceptableMatch: View? = null
        var i = fromPosition
        while (i != toPosition) {
            val view = manager.childAt(i)
            val isMatchVertically = manager.childStart(view)
            val isMatchHorizontally = manager.childEnd(view)
            helper.parentStart = mIgnoredMinDimens
            helper.parentEnd = mIgnoredMaxDimens
            helper.childStart = isMatchVertically
            helper.childEnd = isMatchHorizontally
            if (preferredBoundsFlag != 0) {
                helper.flags = preferredBoundsFlag
                if (helper.matches()) {
                    return view
                }
            }
            if (acceptableBoundsFlag != 0) {
                helper.flags = acceptableBoundsFlag
                if (helper.matches()) {
                    // We found a view matching acceptable bounds but it might not be an exact
                    // match so store it as a candidate but continue searching in case there
                    // is a better match.
                    acceptableMatch = view
                }
            }
            i += direction
        }
        // Each acceptable match overwrites the previous one, so this is the last one found in walk
        // order, or null.
        return acceptableMatch
    }

    /**
     * Lazily creates the data file with double-checked locking on this; later calls return the
     * same File.
     */
    public fun dataFile(): File {
        if (this.first as File? == null) {
            synchronized(this) {
                if (this.first as File? == null) {
                    val app = this.second as AppInstance
                    app.checkNotDeleted()
                    val filesDir = app.context.filesDir
                    // The name embeds the app's persistence key, so each AppInstance gets its own
                    // file, for example PersistedInstallation.<key>.json.
                    val name = "PersistedInstallation." + (this.second as AppInstance).persistenceKey() + ".json"
                    this.first = File(filesDir, name)
                }
            }
        }
        return this.first as File
    }

    /**
     * JSON and IO errors are caught and dropped, so the caller is not told; the previous data
     * file, if any, is left as it was.
     */
    public fun persist(entry: InstallationEntry) {
        try {
            val json = JSONObject()
            json.put("Fid", entry.fid)
            json.put("Status", EnumOrdinals.ordinal(entry.status))
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)
            val app = this.second as AppInstance
            app.checkNotDeleted()
            // The temp file is created in the same directory as the data file, so the rename below
            // stays inside one filesystem.
            val file = File.createTempFile("PersistedInstallation", "tmp", app.context.filesDir)
            val stream = OutputTracker.wrap(FileOutputStream(file), file)
            stream.write(json.toString().toByteArray(Charsets.UTF_8))
            stream.close()
            // The data file is replaced in one rename instead of being rewritten in place; a
            // failed rename raises an IOException.
            if (!file.renameTo(dataFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (e: JSONException) {
        } catch (e: IOException) {
        }
    }

    /**
     * Fills the shared BoundsFlags the same way findChildView does, but tests a fixed flag
     * combination instead of caller-supplied flags.
     */
    public fun isInBounds(view: View): Boolean {
        val helper = this.second as BoundsFlags
        val manager = this.first as BoundsCallback
        val parentStart = manager.parentStart()
        val parentEnd = manager.parentEnd()
        val childStart = manager.childStart(view)
        val childEnd = manager.childEnd(view)
        helper.parentStart = parentStart
        helper.parentEnd = parentEnd
        helper.childStart = childStart
        helper.childEnd = childEnd
        helper.flags = 24579
        return helper.matches()
    }

    /**
     * Appends under the second monitor, the same lock pollTask and size use.
     */
    public fun enqueue(event: QueuedEvent) {
        synchronized(this.second!!) {
            (this.first as EventDeque).addLast(event)
        }
    }

    public fun unregister() {
        val registry = this.first as ListenerRegistry
        val listener = this.second as StateListener
        // Removal happens under registry.lock, the lock guarding the listener collection.
        synchronized(registry.lock) {
            registry.listeners.remove(listener)
        }
    }

    /**
     * A null connection is reported as "Connect failed" whatever e holds. Otherwise the connection
     * is stored on the client before e is checked, so the client keeps it even when an error is
     * sent.
     */
    public fun onConnectCompleted(e: Exception?, connection: SocketConnection?) {
        val id = this.first as String
        val client = this.second as ProviderClient
        if (connection == null) {
            val error = ConnectError("ERROR_CONNECT_FAILED")
            val code = error.code
            client.sendError(id, Errors.create(error.label(), code, "Connect failed"))
            return
        }
        client.connection = connection
        if (e != null) {
            client.sendError(id, Errors.fromException(e))
            return
        }
        // Message, close and end handlers all get this object, so they can reach the id in first
        // and the client in second.
        connection.setMessageHandler(SocketMessageListener(this))
        connection.closeHandler = CallbackAdapter(18, this)
        connection.endHandler = MultiCallback(9, this)
    }

    public override fun onSkuDetailsResponse(result: BillingResult, list: List<SkuDetails>?) {
        val manager = this.second as BillingManager
        // Only the first SkuDetails is used; its launch is posted to the manager's handler with
        // the activity in first.
        if (list != null && !list.isEmpty()) {
            val activity = this.first as Activity
            val details = list[0]
            val sku = details.sku
            manager.handler.post(LaunchFlowTask(manager, details, activity, sku))
            return
        }
        // A null or empty list ends the purchase with error code 101.
        manager.finishWithError(101, null)
    }

    // Takes the next queued event; an event of an unexpected kind is rejected.
    public fun pollTask(): QueuedEvent? {
        var result: QueuedEvent?
        synchronized(this.second!!) {
            val queue = this.first as EventDeque
            val empty = queue.isEmpty()
            result = null
            // Returns null on an empty queue. The event is removed before its type is checked, so
            // a rejected event is already gone from the queue when the exception is thrown.
            val next = (if (empty) null else queue.removeFirst()) as QueuedEvent?
            if (next !is MessageEvent) {
                if (next is ErrorEvent) {
                    result = next
                } else if (next != ClosedEvent.INSTANCE) {
                    if (next != null) {
                        throw androidx.fragment.app.t_2()
                    }
                } else {
                    result = next
                }
            } else {
                result = next
            }
        }
        return result
    }

    /**
     * The key keeps the class order, so (A, B, C) and (C, B, A) are separate entries; a second put
     * with the same triple replaces the list.
     */
    public fun put(from: Class<*>, via: Class<*>, to: Class<*>, values: List<*>) {
        synchronized(this.second as SimpleMap) {
            (this.second as SimpleMap).put(ClassTripleKey(from, via, to), values)
        }
    }

    /**
     * Parses with the parser in first, then, if second holds a non-empty list, returns a copy of
     * the manifest made with that list; a null or empty list returns the manifest as parsed.
     */
    @Throws(IOException::class)
    public override fun parse(p0: Uri, p1: InputStream): Any? {
        val manifest = (this.first as ContentParser).parse(p0, p1) as MediaManifest
        val placements = this.second as List<*>?
        return if (placements != null && !placements.isEmpty()) manifest.copy(placements) as MediaManifest else manifest
    }

    /**
     * Reads the whole data file in 16384-byte chunks and rebuilds an InstallationEntry from its
     * JSON fields.
     */
    public fun read(): InstallationEntry {
        val buffer = ByteArrayOutputStream()
        val chunk = ByteArray(16384)
        // A missing or unreadable file, or bad JSON, yields an empty object, so every field takes
        // its default: null strings, 0 for the longs and status index 0.
        val json = try {
            val file = dataFile()
            val input = InputTracker.wrap(file, FileInputStream(file))
            input.use { stream ->
                while (true) {
                    val read = stream.read(chunk, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    buffer.write(chunk, 0, read)
                }
                JSONObject(buffer.toString())
            }
        } catch (e: IOException) {
            JSONObject()
        } catch (e: JSONException) {
            JSONObject()
        }
        val fid = json.optString("Fid", null)
        val statusIndex = json.optInt("Status", 0)
        val authToken = json.optString("AuthToken", null)
        val refreshToken = json.optString("RefreshToken", null)
        val tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L)
        val expiresIn = json.optLong("ExpiresInSecs", 0L)
        val fisError = json.optString("FisError", null)
        // The stored index selects from EnumOrdinals.values(5); an index outside that array throws
        // ArrayIndexOutOfBoundsException.
        val status = EnumOrdinals.values(5)[statusIndex]
        // A status value of 0 is rejected with a NullPointerException, so a file without a valid
        // Status fails here.
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        val missing = if (status == 0) " registrationStatus" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return InstallationEntry(fid, status, authToken, refreshToken, expiresIn, tokenCreation, fisError)
    }

    /**
     * Expects first to be the channel and second the lock, as acquire builds them. The lock is
     * released before the channel is closed, and IO errors are logged and ignored.
     */
    public fun release() {
        try {
            (this.second as FileLock).release()
            (this.first as FileChannel).close()
        } catch (e: IOException) {
            SentryLogcatAdapter.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Counts under the same monitor as enqueue and pollTask.
     */
    public fun size(): Int {
        synchronized(this.second!!) {
            return (this.first as EventDeque).count()
        }
    }

    public override fun get(): Any? {
        when (this.kind) {
            // Kind 2 builds a new PackStore from the module's context and the prefs the provider
            // in second returns.
            2 -> {
                val context = ((this.first as ContextModule).holder as ContextHolder).context
                val prefs = (this.second as Provider).get()
                return PackStore(context, prefs as PackPrefs)
            }
            // Kind 3 applies one session update bundle. It returns false when the bundle has no
            // session id; otherwise it returns true after updating a known session or recording a
            // new one.
            3 -> {
                val sessionExtractor = this.first as SessionTracker
                val sessionBundle = this.second as Bundle
                val sessionStates = sessionExtractor.sessions
                val moduleNames = sessionExtractor.serviceProvider
                val sessionId = sessionBundle.getInt("session_id")

                if (sessionId == 0) {
                    return false
                }

                if (sessionStates.containsKey(sessionId)) {
                    val state = sessionExtractor.session(sessionId).pack
                    val packName = state.name
                    val incomingStatus = sessionBundle.getInt(AppUtils.packKey("status", packName))
                    val currentStatus = state.status
                    // When the check passes, the update is logged as stale and the pack service is
                    // called based on the current status, not the incoming one.
                    if (StatusChecks.check(currentStatus, incomingStatus)) {
                        SessionTracker.LOGGER.info("Found stale update for session %s with status %d.", sessionId, currentStatus)
                        val latestStatus = state.status
                        if (latestStatus == 4) {
                            (moduleNames.get() as PackService).finishPack(sessionId, packName)
                        } else if (latestStatus == 5) {
                            (moduleNames.get() as PackService).failSession(sessionId)
                        } else if (latestStatus == 6) {
                            (moduleNames.get() as PackService).cancelPacks(Arrays.asList(packName))
                        }
                    } else {
                        // Otherwise the incoming status is adopted before deciding what to do
                        // next.
                        state.status = incomingStatus
                        if (incomingStatus != 5 && incomingStatus != 6 && incomingStatus != 4) {
                            for (slice in state.slices as ArrayList<SliceState>) {
                                // Chunk intents are matched to the slice's chunks by position. A
                                // chunk is marked done when its intent is present and has data.
                                val chunkIntents = sessionBundle.getParcelableArrayList<Intent>(
                                    AppUtils.sliceKey("chunk_intents", packName, slice.id)
                                )
                                if (chunkIntents != null) {
                                    for (i in 0 until chunkIntents.size) {
                                        if (chunkIntents[i] != null && (chunkIntents[i] as Intent).data != null) {
                                            (slice.chunks[i] as ChunkState).done = true
                                        }
                                    }
                                }
                            }
                        } else {
                            // For statuses 4, 5 and 6, a session action is run and the listener is
                            // told the pack changed.
                            sessionExtractor.execute(SessionAction(sessionId, 4, sessionExtractor))
                            sessionExtractor.listener.packChanged(packName)
                        }
                    }
                } else {
                    // Unknown session: pack_names must be non-empty or a PackException is thrown,
                    // and only the first pack name is read.
                    val packageNames = sessionBundle.getStringArrayList("pack_names")
                    if (packageNames == null || packageNames.isEmpty()) {
                        throw PackException("Session without pack received.")
                    }
                    val firstPackage = packageNames[0]
                    val version = sessionBundle.getLong(AppUtils.packKey("pack_version", firstPackage))
                    val versionTag = sessionBundle.getString(AppUtils.packKey("pack_version_tag", firstPackage), "")
                    val status = sessionBundle.getInt(AppUtils.packKey("status", firstPackage))
                    val totalBytes = sessionBundle.getLong(AppUtils.packKey("total_bytes_to_download", firstPackage))
                    val sliceIds = sessionBundle.getStringArrayList(AppUtils.packKey("slice_ids", firstPackage))
                    val slices = ArrayList<SliceState>()
                    for (sliceId in (sliceIds ?: Collections.emptyList<String>())) {
                        val chunkIntents = sessionBundle.getParcelableArrayList<Intent>(
                            AppUtils.sliceKey("chunk_intents", firstPackage, sliceId)
                        )
                        val pendingChunks = ArrayList<ChunkState>()
                        for (chunkIntent in (chunkIntents ?: Collections.emptyList<Intent>())) {
                            // A chunk counts as done when the bundle carries a non-null intent for
                            // it; a null entry leaves it pending.
                            val firstUnhandledChunk = chunkIntent != null
                            val chunk = ChunkState()
                            chunk.done = firstUnhandledChunk
                            pendingChunks.add(chunk)
                        }
                        val hash = sessionBundle.getString(AppUtils.sliceKey("uncompressed_hash_sha256", firstPackage, sliceId))
                        val size = sessionBundle.getLong(AppUtils.sliceKey("uncompressed_size", firstPackage, sliceId))
                        val patchFormat = sessionBundle.getInt(AppUtils.sliceKey("patch_format", firstPackage, sliceId), 0)
                        val slice: SliceState
                        // A non-zero patch format is stored with compression format 0. Only when
                        // the patch format is 0 is the compression format read.
                        if (patchFormat != 0) {
                            slice = SliceState(sliceId, hash, size, pendingChunks, 0, patchFormat)
                        } else {
                            val compressionFormat = sessionBundle.getInt(AppUtils.sliceKey("compression_format", firstPackage, sliceId), 0)
                            slice = SliceState(sliceId, hash, size, pendingChunks, compressionFormat, 0)
                        }
                        slices.add(slice)
                    }
                    val pendingSession = PackState(firstPackage, version, status, totalBytes, slices, versionTag)
                    val sessionState = SessionState(sessionId, sessionBundle.getInt("app_version_code"), pendingSession)
                    // The new state is stored under its id, so a later bundle for the same id
                    // takes the known-session branch.
                    sessionStates.put(sessionId, sessionState)
                }

                return true
            }
            else -> {
                val webServerSnapshot = (this.first as Provider).get()
                // The config is wrapped in a provider that returns that same instance on every
                // call.
                val liveLink = (this.second as PackConfig).let { config -> InstanceProvider { config } }
                return PackLoader(webServerSnapshot as PackStore, liveLink)
            }
        }
    }

    companion object {
        @JvmStatic
        public fun bindReviewService(
            params: BindParams,
            context: Context,
            callback: ValueCallback,
            serviceConnection: ServiceConnection
        ) {
            // If neither of the two store packages is installed, the callback gets ReviewError(2)
            // and nothing is bound.
            if (!AppUtils.isPackageInstalled(context, "ru.vk.store.qa") && !AppUtils.isPackageInstalled(context, "ru.vk.store")) {
                callback.invoke(ReviewError(2))
                return
            }
            val intent = Intent("ru.vk.store.provider.review.RemoteReviewFlowProvider")
            val serviceInfoList = context.packageManager.queryIntentServices(intent, 0)
            val componentName = io.sentry.config.a_2.k(serviceInfoList)
            // If no component is chosen from the matching services, the callback gets
            // ReviewError(3).
            if (componentName == null) {
                callback.invoke(ReviewError(3))
                return
            }

            // An explicit component is set because bindService on current Android rejects implicit
            // service intents.
            intent.component = componentName
            context.bindService(intent, serviceConnection, 1)
        }

        // Takes an exclusive file lock shared across processes; returns null if it cannot be taken.
        @JvmStatic
        public fun acquire(context: Context): BindParams? {
            // The variables live outside the try so the cleanup below can release whatever was
            // obtained before the failure.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            var error: Throwable? = null
            try {
                // The lock file sits in the app's files directory, so every process of the app
                // locks the same file.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // FileChannel.lock blocks until the exclusive lock is granted.
                // OverlappingFileLockException means this JVM already holds an overlapping lock on
                // the file.
                lock = channel.lock()
                // The channel goes in first and the lock in second, the layout release expects.
                return BindParams(channel, 18, lock)
            } catch (e: IOException) {
                error = e
            } catch (e: Error) {
                error = e
            } catch (e: OverlappingFileLockException) {
                error = e
            }
            // Reached only after a caught failure; the error is logged, then any lock and channel
            // obtained are released and closed, with their own IO errors ignored.
            SentryLogcatAdapter.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", error)
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }
    }

}
