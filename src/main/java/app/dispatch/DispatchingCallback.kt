package app.dispatch

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.preference.TwoStatePreference
import app.account.AccountPresenter
import app.builders.TransportEventBuilder
import app.client.ReportingClient
import app.collect.ListFactory
import app.collect.ReadOnlyList
import app.encoding.EventPriority
import app.encoding.PayloadEncoding
import app.frames.FramesTracker
import app.instance.AppInstance
import app.media.Consumer
import app.media.ListenerEvent
import app.mediasource.LoadData
import app.mediasource.LoadInfo
import app.mediasource.PeriodId
import app.mediasource.SourceEventListener
import app.messaging.MetricsReportBuilder
import app.messaging.StoredToken
import app.messaging.TokenBroadcaster
import app.metrics.DropReason
import app.metrics.DroppedEvent
import app.metrics.MetricsReport
import app.metrics.MetricsWindow
import app.metrics.SourceMetrics
import app.metrics.StorageUsage
import app.metrics.StoreMetrics
import app.persistence.DatabaseFunction
import app.persistence.PersistentEventStore
import app.persistence.StoreLimits
import app.persistence.StoredEventRecord
import app.preferences.PreferenceClickListener
import app.priority.PriorityValues
import app.queries.MetricsWindowQuery
import app.reporting.TaggedHolder
import app.scheduling.PersistingScheduler
import app.screens.AccountPreferenceFragment
import app.storage.TokenStore
import app.synchronization.GuardedSection
import app.tasks.PendingResult
import app.tasks.ResultContinuation
import app.taskutil.TaskResults
import app.tracks.TrackGroupInfo
import app.trackselection.SelectionParameters
import app.trackselection.TrackInfo
import app.trackselection.TrackInfoFactory
import app.transport.EventPayload
import app.transport.TransportEvent
import app.transport.TransportTarget
import app.update.AppUtils
import com.google.android.gms.internal.cast.n0_2
import com.google.firebase.messaging.FirebaseMessaging
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.screenshot.impl.d0_2
import io.appmetrica.analytics.screenshot.impl.g0_2
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.i1_2
import io.sentry.f0_2
import io.sentry.h1_2
import io.sentry.h6_2
import io.sentry.i6_2
import io.sentry.j6
import io.sentry.k6_2
import io.sentry.m6_2
import io.sentry.o3_2
import io.sentry.p3_2
import io.sentry.s4_2
import io.sentry.w0_2
import `j$`.util.DesugarCollections
import `j$`.util.concurrent.ConcurrentHashMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.min
import ru.obsavel.android.dao.model.kino.Subs

class DispatchingCallback private constructor(
    @JvmField val tag: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : kotlin.Any(),
    ListenerEvent,
    GuardedSection,
    DatabaseFunction,
    FunctionWithThrowable,
    o3_2,
    m6_2,
    p3_2,
    PreferenceClickListener,
    Consumer,
    TrackInfoFactory,
    ResultContinuation {

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, tag: Int) : this(tag, primary, secondary, tertiary)

    constructor(
        eventTime: PlaybackEventTime,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) : this(0, eventTime, loadData, error)

    constructor(dispatcher: n0_2, periodId: PeriodId, loadData: LoadData) : this(11, dispatcher, loadData, periodId)

    override fun apply(o: Any?): kotlin.Any? =
        when (tag) {
            2 -> {
                // Stores an event, splitting payloads above the row limit into chunks.
                val store: PersistentEventStore = primary as PersistentEventStore
                val event: TransportEvent = secondary as TransportEvent
                val payload = event.encodedPayload
                val transportName = event.transportName
                val transportTarget: TransportTarget = tertiary as TransportTarget
                val database = o as SQLiteDatabase
                val pageCount: Long = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes: Long = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val limits = store.config
                val result: Long
                if (usedBytes >= limits.maxStorageSizeInBytes) {
                    store.recordLogEventDropped(1L, DropReason.CACHE_FULL, transportName)
                    result = -1L
                } else {
                    val contextId: Long =
                        PersistentEventStore.getTransportContextId(
                            database,
                            transportTarget,
                        ) ?: run {
                            val values = ContentValues()
                            values.put("backend_name", transportTarget.backendName)
                            values.put("priority", PriorityValues.toInt(transportTarget.priority))
                            values.put("next_request_ms", 0)
                            transportTarget.extras?.let {
                                values.put(
                                    "extras",
                                    Base64.encodeToString(it, 0),
                                )
                            }
                            database.insert("transport_contexts", null, values)
                        }

                    val maxBlobSize = limits.maxBlobByteSizePerRow
                    val bytes = payload.bytes
                    val isInline = ((bytes.size <= maxBlobSize) == true)
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", transportName)
                    values.put("timestamp_ms", event.eventMillis)
                    values.put("uptime_ms", event.uptimeMillis)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", isInline)
                    values.put("payload", if (isInline) bytes else ByteArray(0))
                    val eventId = database.insert("events", null, values)
                    if (!isInline) {
                        val chunkCount: Int = ceil(bytes.size / maxBlobSize.toDouble()).toInt()
                        for (sequence in 1..chunkCount) {
                            val chunk: ByteArray =
                                Arrays.copyOfRange(bytes, ((sequence - 1) * maxBlobSize), min((sequence * maxBlobSize), bytes.size))
                            val chunkValues = ContentValues()
                            chunkValues.put("event_id", eventId)
                            chunkValues.put("sequence_num", sequence)
                            chunkValues.put("bytes", chunk)
                            database.insert("event_payloads", null, chunkValues)
                        }
                    }
                    for (entry in DesugarCollections.unmodifiableMap(event.metadata).entries) {
                        val metadataValues = ContentValues()
                        metadataValues.put("event_id", eventId)
                        metadataValues.put("name", entry.key as String)
                        metadataValues.put("value", entry.value as String)
                        database.insert("event_metadata", null, metadataValues)
                    }
                    result = eventId
                }
                result
            }
            3 -> {
                // Reads events from the cursor, joining chunked payloads back together.
                val store: PersistentEventStore = primary as PersistentEventStore
                val events = secondary as ArrayList<StoredEventRecord>
                val transportTarget = tertiary as TransportTarget?
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    val isInline = cursor.getInt(7) != 0
                    val builder = TransportEventBuilder()
                    builder.metadata = HashMap()
                    builder.transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    if (isInline) {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) PersistentEventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        val blob = cursor.getBlob(5)
                        builder.encodedPayload = EventPayload(encoding, blob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val encoding = if (encodingName == null) PersistentEventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        val query = store.getDb().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(eventId.toString()),
                            null,
                            null,
                            "sequence_num",
                        )
                        val joined: ByteArray =
                            try {
                                val chunks = ArrayList<ByteArray>()
                                var totalSize = 0
                                while (query.moveToNext()) {
                                    val blob = query.getBlob(0)
                                    chunks.add(blob)
                                    totalSize += blob.size
                                }
                                val completePayload = ByteArray(totalSize)
                                var currentPos = 0
                                for (index in 0 until chunks.size) {
                                    val chunk = chunks[index]
                                    System.arraycopy(chunk, 0, completePayload, currentPos, chunk.size)
                                    currentPos += chunk.size
                                }
                                completePayload
                            } finally {
                                query.close()
                            }
                        builder.encodedPayload = EventPayload(encoding, joined)
                    }
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val event = builder.build()
                    events.add(StoredEventRecord(eventId, transportTarget, event))
                }
                null
            }
            4 -> {
                val store: PersistentEventStore = primary as PersistentEventStore
                val hashMap = secondary as HashMap<String?, MutableList<DroppedEvent>>
                val reportBuilder = tertiary as MetricsReportBuilder
                val sourceMetricsList = reportBuilder.logSourceMetrics as ArrayList<SourceMetrics>
                val cursor = o as Cursor

                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val cursorInt = cursor.getInt(1)
                    var reason = DropReason.REASON_UNKNOWN

                    if (cursorInt != 0) {
                        if (cursorInt == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD
                        } else if (cursorInt == 2) {
                            reason = DropReason.CACHE_FULL
                        } else if (cursorInt == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG
                        } else if (cursorInt == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED
                        } else if (cursorInt == 5) {
                            reason = DropReason.INVALID_PAYLOD
                        } else if (cursorInt == 6) {
                            reason = DropReason.SERVER_ERROR
                        } else {
                            AppUtils.logDebug("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", cursorInt)
                        }
                    }
                    val droppedCount = cursor.getLong(2)

                    if (!hashMap.containsKey(logSource)) {
                        hashMap[logSource] = ArrayList<DroppedEvent>()
                    }

                    hashMap[logSource]!!.add(DroppedEvent(droppedCount, reason))
                }

                for ((key, value) in hashMap.entries) {
                    sourceMetricsList.add(SourceMetrics(key, DesugarCollections.unmodifiableList(value)))
                }

                val now = store.clock.getTime()
                reportBuilder.window = store.inTransaction(MetricsWindowQuery(now)) as MetricsWindow?
                val pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val usedBytes: Long = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxBytes = StoreLimits.DEFAULT.maxStorageSizeInBytes
                val storageUsage = StorageUsage(usedBytes, maxBytes)
                reportBuilder.storeMetrics = StoreMetrics(storageUsage)
                reportBuilder.appNamespace = store.packageNameProvider.get() as String?
                MetricsReport(
                    reportBuilder.window as MetricsWindow?,
                    DesugarCollections.unmodifiableList(sourceMetricsList),
                    reportBuilder.storeMetrics as StoreMetrics?,
                    reportBuilder.appNamespace as String?,
                )
            }
            else ->
                d0_2.a(
                    primary as g0_2?,
                    secondary as d0_2?,
                    tertiary as io.appmetrica.analytics.screenshot.impl.n_2?,
                    o as ActivityManager?,
                )
        }

    override fun invoke(t: kotlin.Any?) {
        val eventTime = primary as PlaybackEventTime?
        val loadData = secondary as LoadData?
        val error = tertiary as IOException?
        val listener: PlaybackAnalyticsListener = t as PlaybackAnalyticsListener
        listener.onLoadError(eventTime, loadData, error)
    }

    override fun accept(t: kotlin.Any?) {
        when (tag) {
            8 -> {
                val marker: io.sentry.android.core.cache.a_2 = primary as io.sentry.android.core.cache.a_2
                val options: SentryOptions = secondary as SentryAndroidOptions
                val cache: io.sentry.cache.c_2 = tertiary as io.sentry.android.core.cache.b_2
                val timestamp: Long? =
                    when (marker.d.a) {
                        17 -> (t as io.sentry.android.core.x_2).d
                        else -> (t as i1_2).d
                    }
                val logger: ILogger = options.logger
                val level = SentryLevel.DEBUG
                val markerName = marker.b
                logger.n(level, "Writing last reported %s marker with timestamp %d", markerName, timestamp)
                val fileName = marker.c
                val cacheOptions: SentryOptions = cache.a
                val cacheDirPath = cacheOptions.cacheDirPath
                if (cacheDirPath == null) {
                    cacheOptions.logger
                        .n(level, "Cache dir path is null, the " + markerName + " marker will not be written")
                } else {
                    val file = File(cacheDirPath, fileName)
                    try {
                        FileOutputStream(file).use { stream ->
                            stream.write(timestamp.toString().toByteArray(io.sentry.cache.c_2.i))
                            stream.flush()
                        }
                    } catch (e: Throwable) {
                        cacheOptions.logger.f(SentryLevel.ERROR, "Error writing the " + markerName + " marker to the disk", e)
                    }
                }
            }
            else -> {
                val dispatcher: n0_2 = primary as n0_2
                val periodId = tertiary as PeriodId?
                val loadData = secondary as LoadData?
                (t as SourceEventListener).onLoadDataEvent(dispatcher.b, periodId, loadData)
            }
        }
    }

    override fun a(session: j6?) {
        val client: ReportingClient = primary as ReportingClient
        val event: s4_2 = secondary as s4_2
        val hint: f0_2 = tertiary as f0_2
        var crashedOrErrored = false
        if (session != null) {
            val unhandledException = event.e()
            var abnormalMechanism: String? = null
            var state: i6_2? = if (unhandledException != null) i6_2.Crashed else null
            if (i6_2.Crashed == state || event.f()) {
                crashedOrErrored = true
            }
            val request = event.d
            val userAgent: String? =
                if (request != null && request.f != null && request.f.containsKey("user-agent")) {
                    event.d.f.get("user-agent") as String?
                } else {
                    null
                }

            val typeCheckHint = hint.b("sentry:typeCheckHint")
            if (typeCheckHint is io.sentry.hints.a_2) {
                abnormalMechanism = typeCheckHint.e()
                state = i6_2.Abnormal
            }
            if (session.d(state, userAgent, crashedOrErrored, abnormalMechanism) && session.g != i6_2.Ok) {
                session.b(com.bumptech.glide.d_2.t())
            }
            return
        }
        (client.options as SentryOptions).logger.n(SentryLevel.INFO, "Session is null on scope.withSession")
    }

    override fun then(o: kotlin.Any?): PendingResult {
        val messaging: FirebaseMessaging = this.primary as FirebaseMessaging
        val senderId: String? = this.secondary as String?
        val cachedToken: StoredToken? = this.tertiary as StoredToken?
        val token: String = o as String
        val store: TokenStore = FirebaseMessaging.c(messaging.b)
        val app: AppInstance = messaging.a
        app.checkNotDeleted()
        val subtype: String = if ("[DEFAULT]" == app.name) "" else app.persistenceKey()
        val appVersion = messaging.i.a()
        synchronized(store) {
            val encoded = StoredToken.encode(
                token,
                System.currentTimeMillis(),
                appVersion,
            )
            if (encoded != null) {
                val edit = (store.preferences as SharedPreferences).edit()
                edit.putString(subtype + "|T|" + senderId + "|*", encoded)
                edit.commit()
            }
        }
        if (cachedToken == null || token != cachedToken.token) {
            val defaultApp = messaging.a
            defaultApp.checkNotDeleted()
            if ("[DEFAULT]" == defaultApp.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    defaultApp.checkNotDeleted()
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                TokenBroadcaster(messaging.b).process(intent)
            }
        }
        return TaskResults.forResult(token)
    }

    override fun execute(): kotlin.Any? {
        val scheduler: PersistingScheduler = primary as PersistingScheduler
        val transportTarget: TransportTarget = secondary as TransportTarget
        val event = tertiary as TransportEvent?
        val store: PersistentEventStore = scheduler.eventStore as PersistentEventStore
        val priority: EventPriority = transportTarget.priority
        if (Log.isLoggable(AppUtils.logTag("SQLiteEventStore"), 3)) {
            StringBuilder("Storing event with priority=").append(priority)
        }
        store.inTransaction(DispatchingCallback(store, event, transportTarget, 2)) as Long
        scheduler.workScheduler.schedule(transportTarget, 1, false)
        return null
    }

    override fun c(transaction: h1_2?) {
        val gestureListener: io.sentry.android.core.internal.gestures.g = primary as io.sentry.android.core.internal.gestures.g
        val scope: w0_2 = secondary as w0_2
        val newTransaction: h1_2 = tertiary as h1_2
        if (transaction == null) {
            scope.L(newTransaction)
            return
        }
        gestureListener.c.logger.n(
            SentryLevel.DEBUG,
            "Transaction '%s' won't be bound to the Scope since there's one already in there.",
            newTransaction.name,
        )
    }

    override fun b(span: k6_2?) {
        val tracer: h6_2 = primary as h6_2
        val previousCallback: m6_2? = secondary as m6_2?
        val performanceData = tertiary as AtomicReference<Any?>
        if (previousCallback != null) {
            previousCallback.b(span)
        }
        val finishedCallback: io.sentry.android.core.f_2? = tracer.r.i
        if (finishedCallback != null) {
            val integration = finishedCallback.a as ActivityLifecycleIntegration
            val activityReference: Reference<*> = finishedCallback.b as WeakReference<*>
            val activityName = finishedCallback.c as String?
            val activity = activityReference.get() as Activity?
            if (activity != null) {
                val framesTracker: FramesTracker = integration.q
                val transactionId: io.sentry.protocol.v_2 = tracer.a
                val lockToken: io.sentry.q_2 = (framesTracker.lock as io.sentry.util.a_2).a()

                try {
                    if (framesTracker.isAvailable()) {
                        val resumeAction = io.sentry.android.core.b_2(framesTracker, activity, 1)
                        var frameDiff: io.sentry.android.core.d_2? = null
                        framesTracker.runOnUiThread(resumeAction, null)
                        val startCounts =
                            (framesTracker.frameCountsAtStart as WeakHashMap<Any?, Any?>).remove(activity) as io.sentry.android.core.d_2?
                        if (startCounts != null) {
                            val currentCounts: io.sentry.android.core.d_2? = framesTracker.currentFrameCounts()
                            if (currentCounts != null) {
                                val total = currentCounts.a - startCounts.a
                                val slow = currentCounts.b - startCounts.b
                                val frozen = currentCounts.c - startCounts.c
                                frameDiff = io.sentry.android.core.d_2(total, slow, frozen)
                            }
                        }
                        if (frameDiff != null) {
                            val frozen = frameDiff.c
                            val slow = frameDiff.b
                            val total = frameDiff.a

                            if (total != 0 || slow != 0 || frozen != 0) {
                                val totalValue = io.sentry.protocol.l_2(total, "none")
                                val slowValue = io.sentry.protocol.l_2(slow, "none")
                                val frozenValue = io.sentry.protocol.l_2(frozen, "none")
                                val hashMap = HashMap<String, io.sentry.protocol.l_2>()
                                hashMap["frames_total"] = totalValue
                                hashMap["frames_slow"] = slowValue
                                hashMap["frames_frozen"] = frozenValue
                                (framesTracker.measurements as ConcurrentHashMap<Any?, Any?>).put(transactionId, hashMap)
                            }
                        }
                    }
                } catch (th2: Throwable) {
                    try {
                        lockToken.close()
                    } catch (th: Throwable) {
                        th2.addSuppressed(th)
                    }
                    throw th2
                }
                lockToken.close()
            } else {
                val options: SentryOptions? = integration.d
                if (options != null) {
                    options.logger.n(SentryLevel.WARNING, "Unable to track activity frames as the Activity %s has been destroyed.", activityName)
                }
            }
        }
        val performanceCollector: io.sentry.k_2? = tracer.q
        if (performanceCollector != null) {
            performanceData.set(performanceCollector.f(tracer))
        }
    }

    override fun buildItems(
        rendererIndex: Int,
        trackGroup: TrackGroupInfo,
        formatSupport: IntArray,
    ): ReadOnlyList {
        val parameters = primary as SelectionParameters?
        val firstValue = secondary as String?
        val secondValue = tertiary as String?
        val builder = ListFactory.newBuilder()
        for (trackIndex in 0 until trackGroup.length) {
            builder.add(
                TrackInfo(
                    rendererIndex,
                    trackGroup,
                    trackIndex,
                    parameters,
                    formatSupport[trackIndex],
                    firstValue,
                    secondValue,
                ),
            )
        }
        return builder.build()
    }

    override fun onSwitchChanged(preference: Preference?): Boolean {
        val switchPreference: TwoStatePreference = primary as SwitchPreference
        val fragment: AccountPreferenceFragment = secondary as AccountPreferenceFragment
        val subs: Subs = tertiary as Subs

        if (!switchPreference.Y) {
            val presenter = fragment.subscriptionPresenter!!
            AccountPresenter.showSubscription(0, fragment.J(), subs.name, null, presenter, true)
            return false
        } else {
            fragment.runWithSubscription(TaggedHolder(14, fragment, subs, false), subs, false)
            return false
        }
    }
}
