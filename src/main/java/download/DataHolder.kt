/*
 * Holds an integer role code and seven untyped slots, and serves several unrelated roles: each
 * constructor fills the slots for one role, and the methods cast those slots to whatever that role
 * stored. The GRS callbacks look up a service URL and report it to the IQueryUrlCallBack in
 * payload. They try, in order, a URL already held in listener, the server reply, and then the
 * local JSON configuration. The stream methods forward to the StreamChannel in source, and
 * outgoing data is encoded by the MessageCodec in payload before it is written to the FrameWriter
 * in target. Other roles track frame counts per activity, build pack storage or a pack manager
 * from providers, and describe an HTTP request.
 */
package download

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.FrameMetricsAggregator
import app.auth.EmptyScopes
import app.core.unsafeCastError
import app.dispatch2.BufferQueue
import app.dispatch2.FrameBuffer
import app.dispatch2.FrameWriter
import app.dispatch2.StreamChannel
import app.dispatch2.StreamHeaders
import app.update.ModuleProvider
import app.update.ProviderFactory
import attributes.AttributeMap
import callbacks.CompletionCallback
import callbacks.ErrorHandler
import callbacks.WritableCallback
import codec.MessageCodec
import com.huawei.hms.framework.common.Logger
import com.huawei.hms.framework.common.StringUtils
import com.huawei.hms.framework.network.grs.GrsBaseInfo
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack
import content.RequestBody
import engine.EngineAttributes
import engine.EngineCapability
import execution.ExecutionContext
import executor.TaskExecutor
import factory.PoolFactory
import grs.config.ConfigCallback
import grs.local.JsonConfigLoader
import grs.result.GrsResponse
import grs.storage.ConfigSource
import holder.ContextHolder
import http.RequestHeaders
import http.RequestMethod
import http.RequestUrl
import inject.CachedProvider
import inject.Provider
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.z4_2
import jobs.JobListener
import module.ContextModule
import assetpack.ConfigProvider
import packs.PackConfig
import packs.PackDatabase
import packs.PackExecutor
import packs.PackListener
import packs.PackManager
import packs.PackRegistry
import packs.PackSessions
import packs.PackStorage
import parsing.LazyInitializer
import pool.ObjectPools
import scheduling.TaskScheduler
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import ru.obsavel.android.App
import ru.tv1.kino.R

/**
 * Which methods work depends on the constructor used: every method casts its slots without
 * checking, so slot contents from another role throw ClassCastException.
 */
class DataHolder : ConfigCallback, StreamChannel, Provider {
    /**
     * Set by every constructor; only toString (8) and get (6) branch on it, and every other value
     * takes their default branches.
     */
    @JvmField
    val type: Int

    /**
     * The slots hold different things per role; for type 8, context holds the RequestUrl and
     * source the RequestMethod, while for type 5, source holds the SentryAndroidOptions.
     */
    @JvmField
    var target: Any? = null
    @JvmField
    var source: Any? = null
    @JvmField
    var payload: Any? = null
    @JvmField
    var listener: Any? = null
    @JvmField
    var options: Any? = null
    @JvmField
    var provider: Any? = null
    @JvmField
    var context: Any? = null

    /**
     * Leaves every slot null, so the caller must fill the slots a role reads before calling it;
     * onUpdated, for example, reads all seven.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Reports the URL for the service name in source and the key in target. A non-empty listener
     * is taken as an already-known URL and returned as is; otherwise the local JSON configuration
     * is queried, using context as the Context, provider as ConfigSource and options as
     * GrsBaseInfo.
     */
    override fun onUpdated() {
        val result = payload as IQueryUrlCallBack
        val projectId = target as String?
        val resource = source as String?
        val token = listener as String?

        when {
            !TextUtils.isEmpty(token) -> {
                // URLs reach the log only in anonymized form.
                val anonymizeUrl = StringUtils.anonymizeMessage(token)
                Logger.i(
                    "a",
                    "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s",
                    resource,
                    projectId,
                    anonymizeUrl
                )
                result.onCallBackSuccess(token)
            }
            // A null or empty listener value lands here and falls back to the local files.
            token.isNullOrEmpty() -> {
                Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Get URL from Local JSON File")
                val appContext = this.context as Context
                val instance = JsonConfigLoader.getInstance(appContext.packageName)
                val srcUrl = instance.getUrl(
                    appContext,
                    provider as ConfigSource,
                    options as GrsBaseInfo,
                    resource,
                    projectId
                )

                // A missing local entry is only logged; the null or empty result is still passed
                // to onCallBackSuccess below.
                when {
                    srcUrl == null || srcUrl.isEmpty() -> Logger.e(
                        "a",
                        "The serviceName[%s][%s] is not configured in the JSON configuration files to reveal all the details",
                        resource,
                        projectId
                    )
                }
                val anonymizeUrl = StringUtils.anonymizeMessage(srcUrl)
                Logger.i(
                    "a",
                    "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s",
                    resource,
                    projectId,
                    anonymizeUrl
                )
                result.onCallBackSuccess(srcUrl)
            }
            else -> {
                Logger.i("a", "GrsClientManager.ayncGetGrsUrl：Return [%s][%s] Url is Empty", resource, projectId)
                result.onCallBackFail(-3)
            }
        }
    }

    /**
     * The stream methods delegate to the channel in source, so this role needs source set to the
     * inner channel, target to a FrameWriter and payload to a MessageCodec.
     */
    override fun flush() {
        val stream = source as StreamChannel
        stream.flush()
    }

    override fun getOutput(): StreamHeaders? {
        val onDeflateStream = source as StreamChannel
        return onDeflateStream.getOutput()
    }

    override fun close() {
        val stream = source as StreamChannel
        stream.close()
    }

    /**
     * Response and error handlers are kept in listener and provider instead of being handed to the
     * inner channel; getErrorHandler reads provider back.
     */
    override fun setResponseCallback(handler: CompletionCallback?) {
        listener = handler
    }

    override fun setErrorHandler(handler: ErrorHandler?) {
        provider = handler
    }

    override fun end() {
        val stream = source as StreamChannel
        stream.end()
    }

    override fun isPaused(): Boolean {
        val stream = source as StreamChannel
        return stream.isPaused()
    }

    /**
     * Writable callbacks go to the frame writer in target, not to the inner channel.
     */
    override fun setWritableCallback(handler: WritableCallback?) {
        val writer = target as FrameWriter
        writer.writableCallback = handler
    }

    /**
     * Drains the whole FrameBuffer, encodes it with code 2 (sendText uses 1) and writes the result
     * to the frame writer in target.
     */
    override fun write(buffer: FrameBuffer) {
        val buf: BufferQueue = buffer.buffers
        val data: ByteArray
        // Fast path: hand over the single backing buffer instead of copying it.
        if (buf.size() == 1 && (buf.peek() as ByteBuffer).let { it.capacity() == buffer.remaining && it.hasArray() }) {
            // Zeroing remaining marks the buffer as consumed, since the backing array is taken
            // rather than read. Example: a single 512-byte heap ByteBuffer with remaining 512 is
            // handed over whole, but with capacity 1024 and remaining 512 the array would carry
            // extra bytes, so the copy path runs instead.
            buffer.remaining = 0
            data = (buf.removeFirst() as ByteBuffer).array()
        } else {
            // Taken for several buffers, a buffer without an accessible array, or a partly filled
            // one; exactly remaining bytes are read into a fresh array.
            val available: Int = buffer.remaining
            data = ByteArray(available)
            buffer.read(available, data)
        }
        val codec = payload as MessageCodec
        val encoded = codec.encode(2, data)
        val writer = target as FrameWriter
        writer.write(FrameBuffer(encoded), false)
    }

    override fun setEndCallback(handler: CompletionCallback?) {
        val stream = source as StreamChannel
        stream.setEndCallback(handler)
    }

    override fun isOpen(): Boolean {
        val stream = source as StreamChannel
        return stream.isOpen()
    }

    override fun getErrorHandler(): ErrorHandler? {
        return provider as ErrorHandler?
    }

    /**
     * Inside the use block over the resource from options, queues or runs the aggregator add, then
     * stores a frame-count snapshot keyed by the activity in the WeakHashMap in payload, so the
     * entry can go once the activity is collected. Off the main thread the add is only posted, so
     * the snapshot may be taken before it runs.
     */
    fun addActivity(activity: Activity) {
        (options as io.sentry.util.a_2).a().use {
            if (isFrameTrackingEnabled()) {
                runOnUiThread(io.sentry.android.core.b_2(this, activity, 0), "FrameMetricsAggregator.add")
                val counts = snapshotFrameCounts()
                if (counts != null) {
                    (payload as WeakHashMap<Any?, Any?>)[activity] = counts
                }
            }
        }
    }

    /**
     * Returns null unless tracking is enabled and provider's Boolean holds. It then sums the first
     * histogram from the aggregator in context, where each key is compared as a duration against
     * the thresholds and each value is a frame count.
     */
    fun snapshotFrameCounts(): io.sentry.android.core.d_2? {
        if (!isFrameTrackingEnabled() || !((provider as io.sentry.util.e_2).a() as Boolean)) return null
        val metrics = (context as io.sentry.util.e_2).a() as FrameMetricsAggregator
        var total = 0
        var slow = 0
        var frozen = 0
        val root = metrics.a.u()
        // A missing or empty result still yields an all-zero snapshot, not null.
        if (root != null && root.size > 0) {
            val frameTimes = root[0]
            if (frameTimes != null) {
                for (i in 0 until frameTimes.size()) {
                    val duration: Int = frameTimes.keyAt(i)
                    val frames: Int = frameTimes.valueAt(i)
                    total += frames
                    // Example: entries {10:50, 30:4, 800:1} give total 55, slow 4 and frozen 1. A
                    // duration of exactly 700 counts as slow, and exactly 16 counts as neither.
                    if (duration > FROZEN_THRESHOLD_MS) {
                        frozen += frames
                    } else if (duration > SLOW_THRESHOLD_MS) {
                        slow += frames
                    }
                }
            }
        }
        return io.sentry.android.core.d_2(total, slow, frozen)
    }

    /**
     * Type 8 role: looks the key up in the capability map of the AttributeMap in options, and
     * returns null when the map or the key is absent.
     */
    fun getCapability(key: EngineCapability): Any? {
        val map = (options as AttributeMap).getOrNull(EngineAttributes.CAPABILITIES_KEY) as Map<Any?, Any?>?
        if (map != null) {
            return map[key]
        }
        return null
    }

    /**
     * Requires provider's Boolean plus, in the options held in source, frame tracking enabled and
     * performance V2 disabled.
     */
    fun isFrameTrackingEnabled(): Boolean {
        val options = source as SentryAndroidOptions
        return (provider as io.sentry.util.e_2).a() as Boolean && options.isEnableFramesTracking && !options.isEnablePerformanceV2
    }

    /**
     * Runs the runnable inline when the thread check passes, otherwise posts it through the
     * Handler held by the object in listener.
     */
    fun runOnUiThread(runnable: Runnable, name: String?) {
        try {
            if (io.sentry.android.core.internal.util.e_2.a.c()) {
                runnable.run()
            } else {
                val handler = listener as io.sentry.android.core.j0
                (handler.a as Handler).post(io.sentry.android.core.a1_2(this, runnable, name, 1))
            }
        } catch (e: Throwable) {
            // Any Throwable from the check, the post or an inline run is swallowed; a warning is
            // logged only when a name was given.
            if (name != null) {
                (source as SentryAndroidOptions).logger.n(z4_2.WARNING, "Failed to execute $name")
            }
        }
    }

    /**
     * Encodes the text's UTF-8 bytes with code 1 and writes them to the frame writer in target,
     * the same path write uses with code 2.
     */
    fun sendText(text: String) {
        val encoder = target as FrameWriter
        val messageCodec = payload as MessageCodec
        val data: ByteArray = try {
            text.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException(e)
        }
        val encoded = messageCodec.encode(1, data)
        encoder.write(FrameBuffer(encoded), false)
    }

    /**
     * Only the HTTP request role (type 8) prints its URL from context and its method from source.
     */
    override fun toString(): String {
        return when (type) {
            8 -> "HttpRequestData(url=${context as RequestUrl?}, method=${source as RequestMethod?})"
            else -> super.toString()
        }
    }

    /**
     * Type 6 builds a PackStorage and every other type builds a PackManager, both from the
     * providers the eight-argument constructor stored.
     */
    override fun get(): Any? {
        when (type) {
            6 -> {
                val subdirectory = (context as Provider).get() as String?
                val config = (source as ConfigProvider).get()
                val registry = (target as Provider).get()
                val appContext = ((payload as ContextModule).holder as ContextHolder).context
                val sessions = (listener as Provider).get()
                val lazySessions = CachedProvider.of(options as Provider)
                val executor = (provider as Provider).get()
                val packConfig = config as PackConfig
                // These bare casts check the types of the registry and executor, although
                // PackStorage does not receive them.
                registry as PackRegistry
                val packSessions = sessions as PackSessions
                executor as PackExecutor
                val file: File?
                if (subdirectory != null) {
                    val externalFilesDir = appContext.getExternalFilesDir(null)
                    file = File(externalFilesDir, subdirectory)
                } else {
                    file = appContext.getExternalFilesDir(null)
                }
                return PackStorage(file, packConfig, appContext, packSessions, lazySessions)
            }
            else -> {
                val database = (context as Provider).get()
                // Config and context are passed as CachedProvider wrappers rather than resolved
                // here, while the other providers are resolved now.
                val lazyConfig = CachedProvider.of(source as ConfigProvider)
                val packListener = (target as Provider).get()
                val lazyContext = CachedProvider.of(payload as Provider)
                val registry = (listener as Provider).get()
                val scheduler = (options as Provider).get() as TaskScheduler
                val executor = (provider as Provider).get()
                val packDatabase = database as PackDatabase
                val listenerValue = packListener as PackListener
                val packRegistry = registry as PackRegistry
                val packExecutor = executor as PackExecutor
                return PackManager(packDatabase, lazyConfig, listenerValue, lazyContext, packRegistry, scheduler, packExecutor)
            }
        }
    }

    /**
     * Stores the providers in parameter order into context, source, target, payload, listener,
     * options and provider, which is the order get reads them.
     */
    constructor(
        storageProvider: Provider,
        configProvider: ConfigProvider,
        registryProvider: Provider,
        contextProvider: Provider,
        sessionProvider: Provider,
        lazyProvider: Provider,
        executorProvider: Provider,
        type: Int
    ) {
        this.type = type
        this.context = storageProvider
        this.source = configProvider
        this.target = registryProvider
        this.payload = contextProvider
        this.listener = sessionProvider
        this.options = lazyProvider
        this.provider = executorProvider
    }

    /**
     * Parses the reply into a URL map for the service name in source and returns the entry for the
     * key in target if present. Otherwise it returns the known URL in listener, and failing that
     * it queries the local JSON configuration.
     */
    override fun onResult(response: GrsResponse) {
        val backupUrl = listener as String?
        val handler = payload as IQueryUrlCallBack
        val url: String? = response.content
        val serviceName = source as String?
        val groupUrl = LazyInitializer.parseServiceUrls(url, serviceName)
        val resource = target as String?
        if (groupUrl.containsKey(resource)) {
            val urlStr = groupUrl[resource] as String?
            val anonymizeUrl = StringUtils.anonymizeMessage(urlStr)
            Logger.i(
                "a",
                "GrsClientManager.ayncGetGrsUrl: Get URL from Current Called GRS Server, Return [%s][%s] Url: %s",
                serviceName,
                resource,
                anonymizeUrl
            )
            handler.onCallBackSuccess(urlStr)
            return
        }
        if (!backupUrl.isNullOrEmpty()) {
            val anonymizeUrl2 = StringUtils.anonymizeMessage(groupUrl[resource] as String?)
            Logger.i(
                "a",
                "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s",
                serviceName,
                resource,
                anonymizeUrl2
            )
            handler.onCallBackSuccess(backupUrl)
            return
        }
        if (backupUrl.isNullOrEmpty()) {
            // The server-side miss is logged only when the reply had content; an empty reply goes
            // straight to the local files.
            if (!url.isNullOrEmpty()) {
                Logger.e(
                    "a",
                    "The serviceName[%s][%s] is not configured on the GRS server.",
                    serviceName,
                    resource
                )
            }
            Logger.i("a", "GrsClientManager.ayncGetGrsUrl: Get URL from Local JSON File")
            val appContext = this.context as Context
            val instance = JsonConfigLoader.getInstance(appContext.packageName)
            val srcUrl = instance.getUrl(
                appContext,
                provider as ConfigSource,
                options as GrsBaseInfo,
                serviceName,
                resource
            )

            // As in onUpdated, a missing local entry is only logged, and null or empty is still
            // reported as success.
            when {
                srcUrl == null || srcUrl.isEmpty() -> Logger.e(
                    "a",
                    "The serviceName[%s][%s] is not configured in the JSON configuration files to reveal all the details",
                    serviceName,
                    resource
                )
            }
            val anonymizeUrl = StringUtils.anonymizeMessage(srcUrl)
            Logger.i(
                "a",
                "GrsClientManager.ayncGetGrsUrl: Return [%s][%s] Url: %s",
                serviceName,
                resource,
                anonymizeUrl
            )
            handler.onCallBackSuccess(srcUrl)
            return
        }
        Logger.i("a", "GrsClientManager.ayncGetGrsUrl：Return [%s][%s] Url is Empty", serviceName, resource)
        handler.onCallBackFail(-5)
    }

    /**
     * Type 1: each slot except context is the result of io.sentry.config.a_2.w. ModuleProvider
     * indices 1, 0, 2 and 3 go to source, target, payload and options, listener takes the shared
     * ProviderFactory.INSTANCE, and provider a ProviderFactory bound to this holder.
     */
    constructor(app: App) {
        this.type = 1
        this.context = app
        this.source = io.sentry.config.a_2.w(ModuleProvider(this, 1))
        this.target = io.sentry.config.a_2.w(ModuleProvider(this, 0))
        this.payload = io.sentry.config.a_2.w(ModuleProvider(this, 2))
        this.listener = io.sentry.config.a_2.w(ProviderFactory.INSTANCE)
        this.options = io.sentry.config.a_2.w(ModuleProvider(this, 3))
        this.provider = io.sentry.config.a_2.w(ProviderFactory(this))
    }

    /**
     * Type 2: context keeps an unmodifiable view of the scopes (an empty set for null) and source
     * an unmodifiable copy. Later changes to the caller's set therefore show through context but
     * not through source.
     */
    constructor(scopes: Set<Any?>?, packageName: String?, className: String?) {
        this.type = 2
        val frames: Set<Any?> =
            if (scopes == null) Collections.emptySet() else Collections.unmodifiableSet(scopes)
        this.context = frames

        val map: Map<Any?, Any?> = Collections.emptyMap()
        this.target = map
        this.payload = packageName
        this.listener = className
        this.options = EmptyScopes.DEFAULT
        val wrapper: MutableSet<Any?> = HashSet(frames)
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            throw unsafeCastError(iterator)
        }
        this.source = Collections.unmodifiableSet(wrapper)
    }

    /**
     * Type 0: inflates the tooltip layout, keeping the root view in source and its message
     * TextView in target, and fills the window params in payload. The Rect and the two IntArray(2)
     * in listener, options and provider are only allocated here.
     */
    constructor(context: Context) {
        this.type = 0
        val params = WindowManager.LayoutParams()
        this.payload = params
        this.listener = Rect()
        this.options = IntArray(2)
        this.provider = IntArray(2)
        this.context = context

        val inflater: LayoutInflater = LayoutInflater.from(context)
        val contentView: View = inflater.inflate(R.layout.abc_tooltip, null)
        this.source = contentView
        this.target = contentView.findViewById<TextView>(R.id.message)
        params.title = DataHolder::class.java.simpleName
        params.packageName = context.packageName
        params.type = 1002
        params.width = -2
        params.height = -2
        params.format = -3
        params.windowAnimations = R.style.Animation_AppCompat_Tooltip
        params.flags = 24
    }

    /**
     * Type 5 backs the frame-tracking methods. source holds the options, payload the weak activity
     * map, provider and context the values those methods read through a(), and listener the object
     * runOnUiThread posts through.
     */
    constructor(classChecker: io.sentry.hints.j_2, options: SentryAndroidOptions) {
        this.type = 5
        val deliver = io.sentry.android.core.j0()
        this.target = ConcurrentHashMap<Any, Any>()
        this.payload = WeakHashMap<Any?, Any?>()
        this.options = io.sentry.util.a_2()
        val logger = options.logger
        this.provider = io.sentry.util.e_2(io.sentry.android.core.internal.gestures.c_2(classChecker, 6, logger))
        this.context = io.sentry.util.e_2(io.sentry.k5_2(3))
        this.source = options
        this.listener = deliver
    }

    constructor(
        url: RequestUrl?,
        method: RequestMethod,
        headers: RequestHeaders?,
        body: RequestBody?,
        executionContext: ExecutionContext,
        attributes: AttributeMap
    ) {
        this.type = 8
        this.context = url
        this.source = method
        this.target = headers
        this.payload = body
        this.listener = executionContext
        this.options = attributes
        // provider receives the capability keys, or an empty set when the attributes have no
        // capability map.
        val map = attributes.getOrNull(EngineAttributes.CAPABILITIES_KEY) as Map<Any?, Any?>?
        this.provider = map?.keys ?: emptySet<Any?>()
    }

    /**
     * Type 9: the executors go to context, source, target and payload, and the listeners to
     * listener and options. provider gets the pool ObjectPools.create makes with 150 and a
     * PoolFactory bound to this holder.
     */
    constructor(
        sourceExecutor: TaskExecutor?,
        diskCacheExecutor: TaskExecutor?,
        unlimitedExecutor: TaskExecutor?,
        animationExecutor: TaskExecutor?,
        jobListener: JobListener?,
        resourceListener: JobListener?
    ) {
        this.type = 9
        this.provider = ObjectPools.create(150, PoolFactory(27, this))
        this.context = sourceExecutor
        this.source = diskCacheExecutor
        this.target = unlimitedExecutor
        this.payload = animationExecutor
        this.listener = jobListener
        this.options = resourceListener
    }

    companion object {
        @Volatile
        @JvmField
        var instance: DataHolder? = null

        /**
         * Durations above 700 count as frozen, and those above 16 up to 700 as slow.
         */
        private const val FROZEN_THRESHOLD_MS = 700
        private const val SLOW_THRESHOLD_MS = 16
    }
}
