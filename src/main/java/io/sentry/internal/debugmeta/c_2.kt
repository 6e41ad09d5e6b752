package io.sentry.internal.debugmeta

import android.content.Context
import android.content.res.AssetManager
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.media.session.MediaController
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.a0_2
import android.support.v4.media.session.m_2
import android.support.v4.media.session.n_2
import android.text.TextUtils
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.r_2
import androidx.viewpager.widget.ViewPager
import animation.AnimationValue
import assetpacks.SessionException
import assetpacks.SessionRegistry
import assetpacks.SessionState
import assetpacks.SessionTask
import assetpacks.StatusChecks
import assetpacks.TaskBundle
import asyncio.AsyncSocket
import app.dispatch2.DispatchRunnable
import asyncio.StringCallback
import java.util.concurrent.Executor as CallbackExecutor
import app.dispatch3.CallbackRunnable
import com.google.android.gms.common.api.internal.RemoteCall
import io.ktor.client.call.HttpClientCall as Call
import app.cast.CastApiClient
import app.cast.BundleCallbackStub as CastCallbackStub
import app.cast.CastServiceClient as CastClientImpl
import app.cast.CastServiceProxy as CastService
import castapi.NamespaceUtils
import client.ServiceClient as BaseClient
import com.google.android.gms.internal.cast.h1_2
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.v_2
import com.huawei.updatesdk.UpdateSdkAPI
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.appmgr.bean.AppInfoAdapter
import constraints.ConstraintEntry
import constraints.ConstraintGroup
import constraints.CustomAttributes
import container.PackUtil
import com.bumptech.glide.load.resource.bitmap.BitmapResource as BitmapDrawableHolder
import com.bumptech.glide.load.ResourceEncoder as EncoderResultCallback
import encoding.Encoder
import com.bumptech.glide.load.Options as EncoderOptions
import com.bumptech.glide.load.engine.Resource
import errors.CancellationUnwrapper
import evaluation.EvaluationScope
import app.eventbus.PendingPost
import support.FontRequest as ResultCallback
import extensions.ObservableExtensions
import androidx.media3.extractor.ExtractorInput as DataInput
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult
import extractor.TimestampSeeker
import fonts.FileSheetTimeInfo
import frames.Wrapper
import http.Client
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat as ViewInsets
import io.ktor.utils.io.p0_2
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.t0_2
import `j$`.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableJob as CompletableTask
import jobs.JobLookup
import kotlinx.coroutines.Job as JoinableTask
import kotlinx.coroutines.CompletableJob as TaskSupport
import keys.BundleKeys
import lifecycle.BeanNotifier
import lifecycle.LifecycleEmitter
import tasks.FailureCallback as SuccessListener
import androidx.media3.common.util.Util as MediaUtil
import androidx.media3.common.util.ParsableByteArray as SignCertInfo
import androidx.media3.common.util.TimestampAdjuster
import org.xmlpull.v1.XmlPullParserException
import androidx.core.util.Pair as ValuePair
import z7.f_2 as ClientInfo
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import pool.ConnectivityChecker
import pool.LruNode
import proxy.ConnectRequest
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.statement.HttpResponse as Response
import saved.SavedResponses
import solver.SolverVariable
import solver.StringHelpers
import sources.ProviderConfig
import sources.ProviderState
import spans.SpanItem
import tasks.TaskSource
import timing.ScrReader
import updates.UpdateInfo
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Properties
import java.util.concurrent.CancellationException
import kotlin.math.max

/**
 * Shared holder behind several small helpers; [kind] selects which behaviour a method uses
 * and what [primary] and [secondary] hold.
 */
class c_2 : IDebugMetaLoader, v_2, Encoder, TimestampSeeker, StringCallback, ILogger, SessionTask, LifecycleEmitter, SuccessListener<Any?>, RemoteCall<Any, Any>, InsetsListener {
    constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, primary: Any?) {
        this.kind = kind
        this.secondary = primary
    }

    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = secondary
        this.secondary = primary
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @Synchronized
    fun pollHead(): PendingPost? {
        val head = primary as PendingPost?
        if (head != null) {
            primary = head.next
            if (primary == null) {
                secondary = null
            }
        }
        return head
    }

    fun A(): PendingPost? = pollHead()

    @Synchronized
    @Throws(InterruptedException::class)
    fun takeHead(): PendingPost? {
        if (primary as PendingPost? == null) {
            (this as Object).wait(1000)
        }
        return pollHead()
    }

    override fun getSeekBehavior(options: EncoderOptions): Int {
        return 2
    }

    fun addValue(key: ConnectivityChecker, value: Any?) {
        val nodes = secondary as HashMap<Any?, LruNode>
        var node = nodes[key]
        if (node == null) {
            node = LruNode(key)
            node.prev = node
            // link as the new tail, just before the head sentinel
            val head = primary as LruNode
            node.prev = head.prev
            node.next = head
            head.prev = node
            node.prev.next = node
            nodes[key] = node
        } else {
            key.release()
        }
        if (node.values == null) {
            node.values = ArrayList()
        }
        node.values.add(value)
    }

    fun registerCallback(callback: r_2?) {
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        }
        if ((secondary as ConcurrentHashMap<r_2, Boolean>).putIfAbsent(callback, java.lang.Boolean.TRUE) != null) {
            t0_2.l("MediaControllerCompat", "the callback has already been registered")
            return
        }
        val handler = Handler()
        callback.f(handler)
        val controller = primary as android.support.v4.media.session.h_2
        controller.a.registerCallback(callback.a, handler)
        synchronized(controller.b) {
            if (controller.e.a() != null) {
                val stub = android.support.v4.media.session.g(callback)
                controller.d.put(callback, stub)
                callback.c = stub
                try {
                    controller.e.a().t(stub)
                    callback.e(13, null, null)
                } catch (e: RemoteException) {
                    t0_2.e("MediaControllerCompat", "Dead object in registerCallback.", e)
                }
            } else {
                callback.c = null
                controller.c.add(callback)
            }
        }
    }

    fun removeEldestEntry(): Any? {
        val head = primary as LruNode
        var last = head.prev
        while (true) {
            val key = last.key
            if (last == head) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            var removed: Any? = null
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // unlink the emptied node and drop its key
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            (secondary as HashMap<Any?, Any?>).remove(key)
            (key as ConnectivityChecker).release()
            last = last.prev
        }
    }

    fun unregisterCallback(callback: r_2?) {
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        }
        if ((secondary as ConcurrentHashMap<r_2, Boolean>).remove(callback) == null) {
            t0_2.l("MediaControllerCompat", "the callback has never been registered")
            return
        }
        try {
            (primary as android.support.v4.media.session.h_2).b(callback)
        } finally {
            callback.f(null)
        }
    }

    fun buildControlCategory(): String {
        val builder = StringBuilder("com.google.android.gms.cast.CATEGORY_CAST")
        val applicationId = primary as String?
        if (applicationId != null) {
            val upperId = applicationId.uppercase(Locale.ROOT)
            if (!upperId.matches(Regex("[A-F0-9]+"))) {
                throw IllegalArgumentException("Invalid application ID: " + applicationId)
            }
            builder.append("/")
            builder.append(upperId)
        }
        val namespaces = secondary as Collection<String>?
        var hasApplicationId = false
        if (namespaces != null) {
            if (namespaces.isEmpty()) {
                throw IllegalArgumentException("Must specify at least one namespace")
            }
            hasApplicationId = applicationId != null
            if (applicationId == null) {
                builder.append("/")
            }
            builder.append("/")
            var isFirst = true
            for (entry in namespaces) {
                var namespace = entry
                NamespaceUtils.checkNamespace(namespace)
                if (!isFirst) {
                    builder.append(",")
                }
                if (!NamespaceUtils.VALID_PATTERN.matcher(namespace).matches()) {
                    // percent-encode every character outside the allowed set
                    val encoded = StringBuilder(namespace.length)
                    for (index in 0 until namespace.length) {
                        val ch = namespace[index]
                        if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z'
                            || ch >= '0' && ch <= '9' || ch == '_' || ch == '-' || ch == '.'
                            || ch == ':'
                        ) {
                            encoded.append(ch)
                        } else {
                            encoded.append(String.format("%%%04x", Integer.valueOf(ch.code)))
                        }
                    }
                    namespace = encoded.toString()
                }
                builder.append(namespace)
                isFirst = false
            }
        } else if (applicationId != null) {
            hasApplicationId = true
        }
        if (!hasApplicationId && namespaces == null) {
            builder.append("/")
        }
        if (namespaces == null) {
            builder.append("/")
        }
        return builder.append("//ALLOW_IPV6").toString()
    }

    override fun searchForTimestamp(input: DataInput, targetTimestamp: Long): TimestampSearchResult {
        val position = input.position
        val bytesToSearch = Math.min(20000L, input.length - position).toInt()
        val buffer = secondary as SignCertInfo
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch)
        var lastPackEnd = -1
        var lastScrStart = -1
        var lastScrTime = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // 442 is the pack start code 0x000001BA
            if (PackUtil.peekInt(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = ScrReader.readScr(buffer)
            if (scr != -9223372036854775807L) {
                val scrTime = (primary as TimestampAdjuster).adjustTsTimestamp(scr)
                if (scrTime > targetTimestamp) {
                    if (lastScrTime == -9223372036854775807L) {
                        return TimestampSearchResult.overestimatedResult(scrTime, position)
                    }
                    return TimestampSearchResult.targetFoundResult(position + lastScrStart)
                }
                if (scrTime + 100000L > targetTimestamp) {
                    val offset = position + buffer.position
                    return TimestampSearchResult.targetFoundResult(offset)
                }
                lastScrStart = buffer.position
                lastScrTime = scrTime
            }
            val limit = buffer.limit()
            // skip the rest of the pack: header, optional system header and its PES packets
            run skipPack@{
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(9)
                val stuffingLength = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffingLength) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(stuffingLength)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // 443 is the system header start code 0x000001BB
                if (PackUtil.peekInt(buffer.position, buffer.data) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@skipPack
                    }
                    buffer.skipBytes(headerLength)
                }
                while (buffer.bytesLeft() >= 4) {
                    val startCode = PackUtil.peekInt(buffer.position, buffer.data)
                    if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    buffer.setPosition(Math.min(buffer.limit(), buffer.position + packetLength))
                }
            }
            lastPackEnd = buffer.position
        }
        if (lastScrTime != -9223372036854775807L) {
            return TimestampSearchResult.underestimatedResult(lastScrTime, position + lastPackEnd)
        }
        return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
    }

    override fun accept(client: Any, taskSource: Any) {
        val apiClient = primary as CastApiClient
        val source = taskSource as TaskSource
        val baseClient: BaseClient = client as CastClientImpl
        val callback = CastCallbackStub(apiClient, source)
        val service: com.google.android.gms.internal.cast.a_2 = baseClient.service as CastService
        val clientInfo: ClientInfo = h1_2.l()
        val namespaces = secondary as Array<String>
        val parcel: Parcel = service.U0()
        com.google.android.gms.internal.cast.f0_2.c(parcel, callback)
        parcel.writeStringArray(namespaces)
        com.google.android.gms.internal.cast.f0_2.b(parcel, clientInfo)
        service.Y0(5, parcel)
    }

    override fun loadDebugMeta(): List<Properties>? {
        var list: List<Properties>? = null
        when (kind) {
            0 -> {
                val logger = primary as ILogger
                val loaded = ArrayList<Properties>()
                try {
                    val resources = (secondary as ClassLoader).getResources("sentry-debug-meta.properties")
                    while (resources.hasMoreElements()) {
                        val url = resources.nextElement()
                        try {
                            url.openStream().use { stream ->
                                val properties = Properties()
                                properties.load(stream)
                                loaded.add(properties)
                                logger.log(SentryLevel.INFO, "Debug Meta Data Properties loaded from %s", url)
                            }
                        } catch (e: RuntimeException) {
                            logger.log(SentryLevel.ERROR, e, "%s file is malformed.", url)
                        }
                    }
                } catch (e: IOException) {
                    logger.log(SentryLevel.ERROR, e, "Failed to load %s", "sentry-debug-meta.properties")
                }
                if (loaded.isEmpty()) {
                    logger.log(SentryLevel.INFO, "No %s file was found.", "sentry-debug-meta.properties")
                } else {
                    list = loaded
                }
                return list
            }
            else -> {
                val logger = primary as ILogger
                val assets: AssetManager = (secondary as Context).assets
                try {
                    list = BufferedInputStream(assets.open("sentry-debug-meta.properties")).use { stream ->
                        val properties = Properties()
                        properties.load(stream)
                        Collections.singletonList(properties)
                    }
                } catch (e: FileNotFoundException) {
                    logger.log(SentryLevel.INFO, "%s file was not found.", "sentry-debug-meta.properties")
                } catch (e: IOException) {
                    logger.log(SentryLevel.ERROR, "Error getting Proguard UUIDs.", e)
                } catch (e: RuntimeException) {
                    logger.log(SentryLevel.ERROR, e, "%s file is malformed.", "sentry-debug-meta.properties")
                }
                return list
            }
        }
    }

    override fun onStart() {
        (secondary as BeanNotifier).notifyEmitter(primary as LifecycleEmitter?)
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) {
        val logger = primary as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, throwable, message, *args)
        }
    }

    override fun onStringAvailable(s: String) {
        val pair = secondary as ValuePair<*, *>
        val socket = pair.first as AsyncSocket
        val request = pair.second as ConnectRequest
        if (primary as String? == null) {
            val statusLine = s.trim { it <= ' ' }
            primary = statusLine
            if (!statusLine.matches("HTTP/1.\\d 2\\d\\d .*".toRegex())) {
                socket.setReadCallback(null)
                socket.setCloseCallback(null)
                request.callback.onConnectCompleted(IOException("non 2xx status line: " + primary as String?), socket)
                return
            }
        } else if (TextUtils.isEmpty(s.trim { it <= ' ' })) {
            socket.setReadCallback(null)
            socket.setCloseCallback(null)
            request.middleware.continueConnect(pair.first as AsyncSocket, request.connectData, request.host, request.port, request.callback)
        }
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        val logger = primary as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, throwable)
        }
    }

    override fun onStop() {
        (secondary as BeanNotifier).notifyEmitter(primary as LifecycleEmitter?)
    }

    override fun onSeekFinished() {
        val buffer = secondary as SignCertInfo
        val empty = MediaUtil.EMPTY_BYTE_ARRAY
        buffer.reset(empty, empty.size)
    }

    @OptIn(io.ktor.utils.io.InternalAPI::class)
    suspend fun cleanup(response: Response) {
        val job = JobLookup.requireJob(response.coroutineContext) as CompletableTask
        (job as TaskSupport).complete()
        if (!SavedResponses.isSaved(response)) {
            try {
                p0_2.b(response.rawContent)
            } catch (e: Throwable) {
                // cancelling the body is best-effort
            }
        }
        (job as JoinableTask).join()
    }

    override fun onApplyWindowInsets(view: View, insets: ViewInsets): ViewInsets {
        val pager: ViewGroup = secondary as ViewPager
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        }
        val b1 = (primary as Rect).apply {
            this.left = applied.systemWindowInsetLeft
            this.top = applied.systemWindowInsetTop
            this.right = applied.systemWindowInsetRight
            this.bottom = applied.systemWindowInsetBottom
        }
        var i1 = 0
        val childCount = pager.childCount
        while (i1 < childCount) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i1), applied)
            b1.left = Math.min(childInsets.systemWindowInsetLeft, b1.left)
            b1.top = Math.min(childInsets.systemWindowInsetTop, b1.top)
            b1.right = Math.min(childInsets.systemWindowInsetRight, b1.right)
            b1.bottom = Math.min(childInsets.systemWindowInsetBottom, b1.bottom)
            i1++
        }
        return applied.replaceSystemWindowInsets(b1.left, b1.top, b1.right, b1.bottom)
    }

    override fun k(value: o_2): EvaluationScope {
        val scope = (primary as EvaluationScope).copy()
        val name = secondary as String
        scope.declare(name, value)
        (scope.readOnly as HashMap<Any?, Any?>).put(name, java.lang.Boolean.TRUE)
        return scope
    }

    fun reset() {
        when (kind) {
            3 -> {
                primary = null
                secondary = null
            }
            else -> {
                val slots = primary as IntArray?
                if (slots != null) {
                    Arrays.fill(slots, -1)
                }
                secondary = null
            }
        }
    }

    @Synchronized
    fun enqueue(post: PendingPost?) {
        val tail = secondary as PendingPost?
        if (tail != null) {
            tail.next = post
            secondary = post
        } else {
            if (primary as PendingPost? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            secondary = post
            primary = post
        }
        (this as Object).notifyAll()
    }

    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        val logger = primary as ILogger?
        if (logger != null && isEnabled(level)) {
            logger.log(level, message, *args)
        }
    }

    override fun isEnabled(level: SentryLevel?): Boolean {
        val options = secondary as SentryOptions
        val diagnosticLevel = options.diagnosticLevel
        return if (level == null) {
            false
        } else options.isDebug && level.ordinal >= diagnosticLevel.ordinal
    }

    override fun onSuccess(result: Any?) {
        val info = result as UpdateInfo?
        if (info != null) {
            AppInfoAdapter().apply {
                this.setAppId(info.appId)
                this.setTargetPkgName(info.targetPkgName)
                this.setAppStorePkgName(info.appStorePkgName)
                this.setBusiness(info.business)
                this.setCarrierId(info.carrierId)
                this.setServiceZone(info.serviceZone)
                this.setMustBtnOne(false)
            }.let {
                UpdateSdkAPI.showUpdateDialogByAppInfo(primary as Context?, secondary as ApkUpgradeInfo?, it)
            }
        }
    }

    fun ensureCapacity(position: Int) {
        val slots = primary as IntArray?
        if (slots == null) {
            val created = IntArray(max(position, 10) + 1)
            primary = created
            Arrays.fill(created, -1)
            return
        }
        if (position >= slots.size) {
            var length = slots.size
            while (length <= position) {
                length *= 2
            }
            val grown = IntArray(length)
            System.arraycopy(slots, 0, grown, 0, slots.size)
            primary = grown
            Arrays.fill(grown, slots.size, grown.size, -1)
        }
    }

    @OptIn(io.ktor.utils.io.InternalAPI::class)
    suspend fun execute(): Response {
        try {
            val builder = RequestBuilder()
            val source = primary as RequestBuilder
            builder.takeFromWithExecutionContext(source)
            val client = secondary as Client
            val call: Call = client.execute(builder)
            val savedCall: Call = ObservableExtensions.save(call)
            val savedResponse = savedCall.response
            val originalResponse = call.response
            cleanup(originalResponse)
            return savedResponse
        } catch (e: CancellationException) {
            throw CancellationUnwrapper.unwrap(e)
        }
    }

    override fun encode(data: Any, file: File, options: EncoderOptions): Boolean {
        val resource = data as Resource<*>
        return (secondary as EncoderResultCallback<android.graphics.Bitmap>).encode(
            BitmapDrawableHolder((resource.get() as BitmapDrawable).bitmap, primary as BitmapPool), file, options)
    }

    fun moveToHead(key: ConnectivityChecker): Any? {
        val nodes = secondary as HashMap<Any?, LruNode>
        var node = nodes[key]
        if (node == null) {
            node = LruNode(key)
            nodes[key] = node
        } else {
            key.release()
        }

        // unlink
        val prev = node.prev
        prev.next = node.next
        node.next.prev = prev

        // link right after the head sentinel
        node.prev = primary as LruNode
        node.next = node.prev.next
        node.next.prev = node
        node.prev.next = node

        val values = node.values
        val size = values?.size ?: 0
        if (size > 0) {
            return node.values.removeAt(size - 1)
        }
        return null
    }

    fun createTransportControls(): m_2 {
        val transportControls: MediaController.TransportControls =
            (primary as android.support.v4.media.session.h_2).a.transportControls
        val sdkInt = Build.VERSION.SDK_INT
        return if (sdkInt >= 29) {
            android.support.v4.media.session.o_2(transportControls)
        } else if (sdkInt >= 24) {
            n_2(transportControls)
        } else {
            m_2(transportControls)
        }
    }

    override fun toString(): String {
        return when (kind) {
            20 -> {
                val variable = primary as SolverVariable?
                var s = "[ "
                if (variable != null) {
                    for (index in 0 until 9) {
                        s = StringHelpers.builderOf(s).append((primary as SolverVariable).strengths[index]).append(" ").toString()
                    }
                }
                StringHelpers.builderOf(s, "] ").append(primary as SolverVariable?).toString()
            }
            22 -> "HttpStatement[" + (primary as RequestBuilder).url + "]"
            23 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as LruNode
                var node = head.next
                var hasEntries = false
                while (node != head) {
                    builder.append('{')
                    builder.append(node.key)
                    builder.append(':')
                    val values = node.values
                    builder.append(if (values != null) values.size else 0)
                    builder.append("}, ")
                    node = node.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }
            else -> super.toString()
        }
    }

    fun getResult(frameInfo: Wrapper?): Any? {
        return secondary as AnimationValue?
    }

    fun buildAndGet(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = primary as Wrapper
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getResult(frameInfo)
    }

    fun insertSlots(position: Int, count: Int) {
        val slots = primary as IntArray?
        if (slots != null && position < slots.size) {
            val end = position + count
            ensureCapacity(end)
            val grown = primary as IntArray
            System.arraycopy(grown, position, grown, end, grown.size - position - count)
            Arrays.fill(primary as IntArray, position, end, -1)
            val items = secondary as ArrayList<*>?
            if (items != null) {
                var index = items.size - 1
                while (index >= 0) {
                    val item = (secondary as ArrayList<*>)[index] as SpanItem
                    val itemPosition = item.position
                    if (itemPosition >= position) {
                        item.position = itemPosition + count
                    }
                    index--
                }
            }
        }
    }

    fun removeSlots(position: Int, count: Int) {
        val slots = primary as IntArray?
        if (slots != null && position < slots.size) {
            val end = position + count
            ensureCapacity(end)
            val grown = primary as IntArray
            System.arraycopy(grown, end, grown, position, grown.size - position - count)
            val filled = primary as IntArray
            Arrays.fill(filled, filled.size - count, filled.size, -1)
            val items = secondary as ArrayList<*>?
            if (items != null) {
                var index = items.size - 1
                while (index >= 0) {
                    val item = (secondary as ArrayList<*>)[index] as SpanItem
                    val itemPosition = item.position
                    if (itemPosition >= position) {
                        if (itemPosition < end) {
                            (secondary as ArrayList<*>).removeAt(index)
                        } else {
                            item.position = itemPosition - count
                        }
                    }
                    index--
                }
            }
        }
    }

    fun onFontRetrieved(result: FileSheetTimeInfo) {
        val executor = secondary as CallbackExecutor
        val callback = primary as ResultCallback
        val status = result.status
        if (status == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(DispatchRunnable(11, callback, typeface, false))
            return
        }
        executor.execute(CallbackRunnable(status, 4, callback))
    }

    fun parseConstraintSet(context: Context, parser: XmlResourceParser) {
        val group = ConstraintGroup()
        val attributeCount = parser.attributeCount
        for (index in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(index)
            val attributeValue = parser.getAttributeValue(index)
            if (attributeName != null && attributeValue != null && "id" == attributeName) {
                var identifier: Int
                if (attributeValue.contains("/")) {
                    val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    identifier = context.resources.getIdentifier(name, "id", context.packageName)
                } else {
                    identifier = -1
                }
                if (identifier == -1) {
                    if (attributeValue.length > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1))
                    } else {
                        t0_2.d("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var constraint: ConstraintEntry? = null
                    // 0 = start document, 1 = end document, 2 = start tag, 3 = end tag
                    parse@ while (eventType != 1) {
                        if (eventType == 0) {
                            parser.name
                        } else if (eventType == 2) {
                            var readCustom = false
                            when (parser.name) {
                                "Layout" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                "Motion" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                "ConstraintOverride" -> {
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), true)
                                }
                                "PropertySet" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                "Transform" -> {
                                    if (constraint == null) {
                                        throw RuntimeException("XML parser error must be within a Constraint "
                                                + parser.lineNumber)
                                    }
                                    constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }
                                "Guideline" -> {
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    constraint.layout.isGuideline = true
                                }
                                "CustomMethod" -> readCustom = true
                                "Barrier" -> {
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    constraint.layout.helperType = 1
                                }
                                "CustomAttribute" -> readCustom = true
                                "Constraint" -> {
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                }
                                else -> {}
                            }
                            if (readCustom) {
                                if (constraint == null) {
                                    throw RuntimeException("XML parser error must be within a Constraint "
                                            + parser.lineNumber)
                                }
                                CustomAttributes.parse(context, parser, constraint.customAttributes)
                            }
                        } else if (eventType == 3) {
                            when (parser.name.lowercase(Locale.ROOT)) {
                                "guideline", "constraint", "constraintoverride" -> {
                                    group.constraints.put(constraint!!.viewId, constraint)
                                    constraint = null
                                }
                                "constraintset" -> break@parse
                                else -> {}
                            }
                        }
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                (secondary as SparseArray<ConstraintGroup>).put(identifier, group)
                return
            }
        }
    }

    override fun call(): Any {
        val registry = primary as SessionRegistry
        val bundle = secondary as Bundle

        val map = registry.sessions
        val i = bundle.getInt("session_id")
        if (i == 0) {
            return java.lang.Boolean.TRUE
        }
        val num = i
        if (!map.containsKey(num)) {
            return java.lang.Boolean.TRUE
        } else {
            val state = map[num] as SessionState
            if (state.pack.status == 6) {
                return java.lang.Boolean.FALSE
            }
            val stringArrayList = bundle.getStringArrayList("pack_names")
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                throw SessionException("Session without pack received.")
            }
            val i2 = bundle.getInt(BundleKeys.forPack("status", stringArrayList[0]))
            return !StatusChecks.check(state.pack.status, i2)
        }
    }

    constructor(logger: ILogger?) {
        kind = 0
        val classLoader = c_2::class.java.classLoader
        primary = logger
        secondary = ObservableExtensions.classLoaderOrDefault(classLoader)
    }

    constructor(context: Context, logger: ILogger?) {
        kind = 10
        val applicationContext = context.applicationContext
        secondary = applicationContext ?: context
        primary = logger
    }

    constructor(request: RequestBuilder?, client: Client) {
        kind = 22
        primary = request
        secondary = client
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> {
                primary = LruNode(null)
                secondary = HashMap<Any?, LruNode>()
            }
            else -> {
                primary = Wrapper(0)
                secondary = null
            }
        }
    }

    constructor(value: AnimationValue?) {
        kind = 15
        primary = Wrapper(0)
        secondary = value
    }

    constructor(metadata: androidx.emoji2.text.p_2?, config: ProviderConfig?, state: ProviderState?) {
        kind = 13
        val bundle = TaskBundle(config, state, f3_2(13))
        primary = metadata
        secondary = bundle
    }

    constructor(adjuster: TimestampAdjuster?) {
        kind = 7
        primary = adjuster
        secondary = SignCertInfo()
    }

    constructor(context: Context, session: a0_2) {
        kind = 2
        secondary = ConcurrentHashMap<r_2, Boolean>()
        val token: MediaSessionCompat.Token = (session.b as android.support.v4.media.session.u_2).b
        if (Build.VERSION.SDK_INT >= 29) {
            primary = android.support.v4.media.session.i_2(context, token)
        } else {
            primary = android.support.v4.media.session.h_2(context, token)
        }
    }

    constructor(context: Context, token: MediaSessionCompat.Token?) {
        kind = 2
        secondary = ConcurrentHashMap<r_2, Boolean>()
        if (token == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        primary = android.support.v4.media.session.h_2(context, token)
    }

    constructor(viewPager: ViewPager?) {
        kind = 25
        secondary = viewPager
        primary = Rect()
    }

    constructor(request: RequestBuilder, index: Int, response: Response?, cause: Throwable?) {
        kind = 14
        primary = request
        secondary = response
    }
}
