package app.signin

import activity.HostActivity

import android.app.Service
import android.content.Context
import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.o0_2
import androidx.lifecycle.r0_2

import bytes.ByteQueue

import cachekey.KeyUpdater

import callbacks.ErrorCallback
import callbacks.FailureHandler

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.measurement.h5_2

import future.CompletionListener

import config.MapBuilder

import contexts.ContextUtils

import continuations.ContinuationRef

import cues.CueBuilder
import cues.TextCue

import di.RetainedComponentBuilder
import di.SingletonComponentImpl

import entrypoints.EntryPointAccess

import http.RequestMethod

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryLogLevel
import io.sentry.SentryOptions
import io.sentry.a3_2
import io.sentry.android.core.t0_2
import io.sentry.b5_2
import io.sentry.e4_2
import io.sentry.n6_2
import io.sentry.protocol.SentryId
import io.sentry.w3_2
import io.sentry.y0_2
import io.sentry.z3_2

import `j$`.util.DesugarCollections

import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import loaders.DataLoader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory
import loaders.PassThroughLoader
import loaders.ResourceModelLoader
import loaders.SizedCache

import logs.LogParameters

import measurement.EventLogger
import measurement.EventTask
import measurement.LogLevel
import measurement.MeasurementHost
import measurement.MeasurementLog
import measurement.MeasurementRuntime
import measurement.MeasurementService

import media.DeviceClock
import media.MediaUtil
import media.ParsableBytes
import media.ResultConsumer

import org.json.JSONException

import playback.PlayerTag

import prefstore.KeyValueStore

import recycling.PooledKey

import renderers.MediaRenderer

import store.StoreDelegate

import streams.ValueStream

import subtitlecompat.LegacySubtitles

import subtitles.CueOutputOptions
import subtitles.CueParser
import subtitles.CueSubtitle
import subtitles.TimedCues

import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener

import text.TextWriter

import transfers.ResultSink
import transfers.TaskErrorListener
import transfers.TransferTask

import updates.UpdateLambda

import uploads.UploadJob
import uploads.UploadObserver

import util.HexDigits

import validation.InputChecks

import viewmodel.ViewModelExtras

import webvtt.CueInfoBuilder
import webvtt.CueTextParser

class TaggedHolder : KeyValueStore, LoaderFactory, EventLogger, androidx.activity.result.b_2, KeyUpdater, r0_2,
    FailureListener, CancelListener, SuccessListener, ErrorCallback, CompletionListener, CueParser,
    TaskErrorListener, z3_2, io.sentry.logger.a_2 {

    // Selects which of the merged behaviours this instance serves.
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context) {
        kind = 0
        val storage = SignInStorage.getInstance(context)
        target = storage
        storage.loadDefaultAccount()
        val accountId = storage.getValue("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(accountId)) {
            val optionsJson = storage.getValue(SignInStorage.key("googleSignInOptions", accountId))
            if (optionsJson != null) {
                try {
                    GoogleSignInOptions.d(optionsJson)
                } catch (e: JSONException) {
                    // malformed stored options are ignored
                }
            }
        }
    }

    constructor(delegate: StoreDelegate, extras: LinkedHashMap<*, *>) {
        kind = 18
        target = delegate
    }

    constructor(builder: MapBuilder) {
        kind = 12
        target = DesugarCollections.unmodifiableMap(HashMap(builder.entries as HashMap<Any?, Any?>))
    }

    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            8 -> ByteQueue()
            14 -> ByteBuffer.allocate(4)
            16 -> CountDownLatch(1)
            22 -> ParsableBytes()
            23 -> AtomicReference<Any?>(null)
            24 -> {
                val hexChars = HexDigits.chars
                ArrayDeque<Any>(0)
            }
            28 -> Handler(Looper.getMainLooper())
            else -> SizedCache(500L)
        }
    }

    constructor(renderers: Array<MediaRenderer>) {
        kind = 11
        val copy = Arrays.copyOf(renderers, renderers.size)
        target = copy
        for (index in renderers.indices) {
            val renderer = copy[index]
            val playerId = PlayerTag.UNSET
            renderer.index = index
            renderer.playerId = playerId
            renderer.clock = DeviceClock.DEFAULT
        }
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TaggedHolder {
            return getOrCreateInstance(context.applicationContext)
        }

        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(context: Context): TaggedHolder {
            val current = instance
            if (current != null) {
                return current
            }
            return TaggedHolder(context).also {
                instance = it
            }
        }
    }

    fun serviceLog(): MeasurementLog {
        val log = MeasurementRuntime.obtain(target as Service, null, null).log
        MeasurementRuntime.ensureReady(log)
        return log
    }

    override fun logEvent(bundle: Bundle, appId: String?) {
        val service = target as MeasurementService
        if (TextUtils.isEmpty(appId)) {
            val runtime = service.runtime
            if (runtime != null) {
                val log = runtime.log
                MeasurementRuntime.ensureReady(log)
                log.error.logArg("AppId not known when logging event", "_err")
            }
            return
        }
        service.worker().post(EventTask(this, appId, bundle, 10))
    }

    override fun onFailure(error: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun parseToLegacy(input: ByteArray, offset: Int, length: Int): CueSubtitle? {
        return LegacySubtitles.parse(this, input, length)
    }

    override fun e(c: Class<*>): o0_2 {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires "
                    + "`CreationExtras` to be passed into `create` method."
        )
    }

    override fun onError(error: Exception?) {
        when (kind) {
            17 -> {
                val task = target as TransferTask
                if (!task.failed) {
                    task.failed = true
                    task.error = error
                    if (!task.tracker.isFinished()) {
                        val callback = task.errorCallback
                        callback?.onError(error)
                    }
                }
            }
            else -> {
                val job = target as UploadJob
                if (error != null) {
                    job.fail(error)
                } else {
                    val listeners = job.listeners
                    val request = job.request
                    if (!request.isCancelled) {
                        if (request.response != null) {
                            (listeners.resultSink as ResultSink).deliver(request.result)
                        }
                        job.toString()
                        for (observer in listeners.observers as CopyOnWriteArrayList<UploadObserver>) {
                            observer.javaClass
                        }
                    }
                }
            }
        }
    }

    override fun g(level: SentryLogLevel, parameters: LogParameters, message: String?, vararg args: Any?) {
        val scopes = target as w3_2
        val options = scopes.m()
        val scope = scopes.e
        try {
            if (!scopes.isEnabled) {
                options.logger.log(SentryLevel.WARNING, "Instance is disabled and this 'logger' call is a no-op.")
                return
            }
            if (!options.logs.isEnabled) {
                options.logger.log(SentryLevel.WARNING, "Sentry Log is disabled and this 'logger' call is a no-op.")
                return
            }
            if (message != null) {
                val timestamp = options.dateProvider.now()
                val body: String
                if (args.isNotEmpty()) {
                    body = try {
                        String.format(message, *args)
                    } catch (formatError: Throwable) {
                        scopes.m().logger.log(SentryLevel.ERROR, "Error while running log through String.format", formatError)
                        message
                    }
                } else {
                    body = message
                }
                val propagation = scope.propagationContext()
                val span = scope.span()
                if (span == null) {
                    scope.configure(androidx.fragment.app.d_2(scope, 23, options))
                }
                val traceId: SentryId = if (span == null) propagation.traceId as SentryId else span.s().a_4
                val spanId: n6_2 = if (span == null) propagation.spanId as n6_2 else span.s().b
                val event = b5_2(traceId, timestamp.nanoTimestamp() / 1E09, body, level)
                event.b = spanId
                event.g = buildAttributes(parameters, message, *args)
                event.f = level.severityNumber
                scope.client().captureLog(event, scope)
            }
        } catch (captureError: Throwable) {
            options.logger.log(SentryLevel.ERROR, "Error while capturing log event", captureError)
        }
    }

    override val data: ValueStream
        get() = (target as KeyValueStore).data

    override fun h(result: Any?) {
        val activityResult = result as androidx.activity.result.a_2
        val fragmentManager = target as androidx.fragment.app.o0_2
        val launchInfo = fragmentManager.D.pollLast() as androidx.fragment.app.l0_2?
        if (launchInfo == null) {
            t0_2.l("FragmentManager", "No Activities were started for result for $this")
            return
        }
        val who = launchInfo.a
        val requestCode = launchInfo.b
        val fragment = fragmentManager.c.C(who)
        if (fragment == null) {
            t0_2.l("FragmentManager", "Activity result delivered for unknown Fragment $who")
            return
        }
        fragment.s(requestCode, activityResult.a, activityResult.b)
    }

    override fun updateKey(bytes: ByteArray, data: Any?, messageDigest: MessageDigest) {
        val value = data as Int? ?: return
        messageDigest.update(bytes)
        val buffer = target as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putInt(value).array())
        }
    }

    override fun updateData(transform: Function2<*, *, *>, continuation: ContinuationRef): Any? {
        return (target as KeyValueStore).updateData(UpdateLambda(transform, null, 0), continuation)
    }

    override fun parse(
        input: ByteArray,
        offset: Int,
        length: Int,
        options: CueOutputOptions,
        output: ResultConsumer
    ) {
        val parsable = target as ParsableBytes
        parsable.reset(offset + length, input)
        parsable.setPosition(offset)
        val cues = ArrayList<TextCue>()
        while (parsable.bytesLeft() > 0) {
            InputChecks.require("Incomplete Mp4Webvtt Top Level box header found.", parsable.bytesLeft() >= 8)
            var remaining = parsable.readInt()
            // "vttc" cue box
            if (parsable.readInt() == 1987343459) {
                remaining -= 8
                var text: CharSequence? = null
                var builder: CueBuilder? = null
                while (remaining > 0) {
                    InputChecks.require("Incomplete vtt cue box header found.", remaining >= 8)
                    val boxSize = parsable.readInt()
                    val boxType = parsable.readInt()
                    remaining -= 8
                    val payloadSize = boxSize - 8
                    val payload = parsable.data
                    val position = parsable.position
                    val sdkLevel = MediaUtil.sdkLevel
                    val boxText = String(payload, position, payloadSize, StandardCharsets.UTF_8)
                    parsable.skipBytes(payloadSize)
                    remaining -= payloadSize
                    // "sttg" settings box
                    if (boxType == 1937011815) {
                        val infoBuilder = CueInfoBuilder()
                        CueTextParser.parseSettings(boxText, infoBuilder)
                        builder = infoBuilder.toCueBuilder()
                        continue
                    }
                    // "payl" payload box
                    if (boxType == 1885436268) {
                        val trimmed = boxText.trim { it <= ' ' }
                        text = CueTextParser.parseText(null, Collections.EMPTY_LIST, trimmed)
                    }
                }
                if (text == null) {
                    text = ""
                }
                val cue: TextCue
                if (builder != null) {
                    builder.text = text
                    builder.bitmap = null
                    cue = builder.build()
                } else {
                    val headerPattern = CueTextParser.HEADER_PATTERN
                    val infoBuilder = CueInfoBuilder()
                    infoBuilder.text = text
                    cue = infoBuilder.toCueBuilder().build()
                }
                cues.add(cue)
                continue
            }
            remaining -= 8
            parsable.skipBytes(remaining)
        }
        output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cues))
    }

    override fun onTaskError(error: Exception, task: TransferTask) {
        (target as FailureHandler).reportFailure(error, task)
    }

    override fun m(scopes: y0_2, options: SentryOptions): androidx.fragment.app.e_2? {
        io.sentry.config.a_2.z(scopes, "Scopes are required")
        io.sentry.config.a_2.z(options, "SentryOptions is required")
        val outboxPath = (target as io.sentry.android.core.p_2).a.outboxPath
        if (outboxPath != null && h5_2.a(outboxPath, options.logger)) {
            val sender = a3_2(
                scopes, options.envelopeReader, options.serializer, options.logger,
                options.flushTimeoutMillis, options.maxQueueSize
            )
            val logger = options.logger
            val file = File(outboxPath)
            return androidx.fragment.app.e_2(logger, outboxPath, sender, file)
        }
        options.logger.log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    fun buildAttributes(
        parameters: LogParameters,
        message: String?,
        vararg args: Any?
    ): HashMap<String, io.sentry.protocol.l_2> {
        val scopes = target as w3_2
        val attributes = HashMap<String, io.sentry.protocol.l_2>()
        val origin = parameters.origin as String?
        if (!"manual".equals(origin, ignoreCase = true)) {
            attributes["sentry.origin"] = io.sentry.protocol.l_2(e4_2.STRING, origin)
        }
        var index = 0
        for (arg in args) {
            val type = if (arg is Boolean) e4_2.BOOLEAN
            else if (arg is Int) e4_2.INTEGER else if (arg is Number) e4_2.DOUBLE else e4_2.STRING
            attributes[h5_2.j(index, "sentry.message.parameter.")] = io.sentry.protocol.l_2(type, arg)
            index++
        }
        if (index > 0 && attributes["sentry.message.template"] == null) {
            attributes["sentry.message.template"] = io.sentry.protocol.l_2(e4_2.STRING, message)
        }
        val sdkVersion = scopes.m().sdkVersion
        if (sdkVersion != null) {
            val type = e4_2.STRING
            attributes["sentry.sdk.name"] = io.sentry.protocol.l_2(type, sdkVersion.a)
            attributes["sentry.sdk.version"] = io.sentry.protocol.l_2(type, sdkVersion.b)
        }
        val environment = scopes.m().environment
        if (environment != null) {
            attributes["sentry.environment"] = io.sentry.protocol.l_2(e4_2.STRING, environment)
        }
        val replayId = scopes.e.replayId()
        val emptyId = SentryId.EMPTY_ID
        if (!emptyId.equals(replayId)) {
            attributes["sentry.replay_id"] = io.sentry.protocol.l_2(e4_2.STRING, replayId.toString())
        } else {
            val bufferedReplayId = scopes.m().replayController.k()
            if (!emptyId.equals(bufferedReplayId)) {
                attributes["sentry.replay_id"] = io.sentry.protocol.l_2(e4_2.STRING, bufferedReplayId.toString())
                attributes["sentry._internal.replay_is_buffering"] = io.sentry.protocol.l_2(e4_2.BOOLEAN, true)
            }
        }
        val release = scopes.m().release
        if (release != null) {
            attributes["sentry.release"] = io.sentry.protocol.l_2(e4_2.STRING, release)
        }
        if (!io.sentry.util.g.a) {
            val options = scopes.m()
            val serverName = options.serverName
            if (serverName != null) {
                attributes["server.address"] = io.sentry.protocol.l_2(e4_2.STRING, serverName)
            } else if (options.isAttachServerName) {
                val hostCache = io.sentry.i0_2.a()
                if (hostCache.c < System.currentTimeMillis() && hostCache.d.compareAndSet(false, true)) {
                    hostCache.b()
                }
                val hostname = hostCache.b
                if (hostname != null) {
                    attributes["server.address"] = io.sentry.protocol.l_2(e4_2.STRING, hostname)
                }
            }
        }
        if (scopes.m().isSendDefaultPii) {
            val user = scopes.e.user()
            if (user == null) {
                val distinctId = scopes.m().distinctId
                if (distinctId != null) {
                    attributes["user.id"] = io.sentry.protocol.l_2(e4_2.STRING, distinctId)
                    return attributes
                }
            } else {
                val userId = user.b
                if (userId != null) {
                    attributes["user.id"] = io.sentry.protocol.l_2(e4_2.STRING, userId)
                }
                val userName = user.c
                if (userName != null) {
                    attributes["user.name"] = io.sentry.protocol.l_2(e4_2.STRING, userName)
                }
                val email = user.a
                if (email != null) {
                    attributes["user.email"] = io.sentry.protocol.l_2(e4_2.STRING, email)
                }
            }
        }
        return attributes
    }

    override fun o(path: String, logger: ILogger): Boolean {
        return h5_2.a(path, logger)
    }

    override fun onComplete() {
        val listener = target as MediaPlayer.OnCompletionListener?
        listener?.onCompletion(null)
    }

    override fun onSuccess(o: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun cueReplacementBehavior(): Int {
        return 2
    }

    fun writeHeader(name: String, value: String) {
        val sink = target as ByteQueue
        TextWriter.append(sink, name)
        TextWriter.append(sink, ": ")
        TextWriter.append(sink, value)
        sink.writeByte(13.toByte())
        sink.writeByte(10.toByte())
    }

    @Synchronized
    fun release(key: PooledKey) {
        key.first = null
        key.second = null
        (target as ArrayDeque<Any>).offer(key)
    }

    override fun reset() {}

    override fun build(factory: MultiLoaderFactory): DataLoader {
        return ResourceModelLoader(target as Resources, PassThroughLoader.INSTANCE)
    }

    fun writeRequestLine(method: RequestMethod, uri: String, version: String) {
        val sink = target as ByteQueue
        TextWriter.writeString(sink, method.value, 0, 14)
        sink.writeByte(32.toByte())
        TextWriter.writeString(sink, uri, 0, 14)
        sink.writeByte(32.toByte())
        TextWriter.writeString(sink, version, 0, 14)
        sink.writeByte(13.toByte())
        sink.writeByte(10.toByte())
    }

    fun rendererCount(): Int {
        return (target as Array<MediaRenderer>).size
    }

    @Synchronized
    fun clear() {
        val storage = target as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun x(modelClass: Class<*>, extras: ViewModelExtras): o0_2 {
        val holder = dagger.hilt.android.internal.managers.i_2(extras)
        val singleton = (EntryPointAccess.get(
            dagger.hilt.android.internal.managers.c_2::class.java,
            ContextUtils.getApplication((target as HostActivity).applicationContext)
        ) as SingletonComponentImpl).singletonComponent
        val builder = RetainedComponentBuilder(singleton)
        return dagger.hilt.android.internal.managers.d_2(builder, holder)
    }

    fun logMessage(type: Int, message: String, args: List<*>, isService: Boolean, isInternal: Boolean) {
        val runtime = (target as MeasurementHost).runtime as MeasurementRuntime
        val log = runtime.log
        MeasurementRuntime.ensureReady(log)
        val level: LogLevel = when (type - 1) {
            0 -> log.verbose
            1 -> if (isService) log.serviceError else if (!isInternal) log.externalError else log.error
            3 -> log.debug
            4 -> if (isService) log.serviceWarning else if (!isInternal) log.externalWarning else log.warning
            else -> log.info
        }
        when (args.size) {
            1 -> level.logArg(message, args[0])
            2 -> level.logArgs(message, args[0], args[1])
            3 -> level.logArgTriple(message, args[0], args[1], args[2])
            else -> level.log(message)
        }
    }
}
