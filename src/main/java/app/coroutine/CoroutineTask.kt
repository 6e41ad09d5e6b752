/*
 * Bundles several suspend lambda bodies behind one Function2, so a caller passes an argument and a
 * continuation and caseIndex picks the body that runs. Each call goes through invoke, then create,
 * then invokeSuspend. create copies the captured fields into a new instance bound to the new
 * continuation and, for most cases, stores the argument in data. invokeSuspend then starts runCase
 * on that continuation. The label field controls the start: a new instance runs its body once, and
 * a later resume only unwraps a result. The bodies copy streams into byte channels, edit
 * preferences, cache a config, send HTTP requests, enforce request timeouts, log responses, and
 * read and write a DataStore.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import android.net.Uri
import android.view.MenuItem
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.api.ApiRequestHandler
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.Message
import androidx.datastore.core.ReadException
import androidx.datastore.core.State as StoreState
import androidx.datastore.core.UnInitialized
import callbacks.ResultCallback
import datastore.StoreEngine
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.writeFully
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.CallLogger
import logging.LogMode
import logging.LoggingKeys
import logging.ResponseLogging
import network.ScopeCallback
import player.PlayerTask
import io.ktor.util.logging.KtorSimpleLogger
import pool.BufferPool
import ru.obsavel.android.dao.model.AccessToken
import ru.obsavel.android.dao.model.kino.Config
import ru.obsavel.android.ui.activity.PlayVideoActivity
import storage.SessionManager
import settings.SetPreferenceTask
import settings.SettingsStore
import tasks.TaskRunner

/**
 * Several suspend lambda bodies in one class, used as a suspend lambda (a Function2 taking the
 * argument and the continuation); caseIndex selects the body.
 */
class CoroutineTask : Function2<Any?, Any?, Any?> {
    /**
     * Stays 0 until the body has started and is 1 afterwards; any other value makes invokeSuspend
     * throw.
     */
    var label = 0
    // The continuation the body reports to: the one passed to create by each invocation.
    private val completion: Continuation<Any?>?
    val caseIndex: Int
    /**
     * Holds either a captured value or, for cases 0, 3, 5, 6, 9, 10 and 11, the argument that
     * create receives.
     */
    var data: Any? = null
    /**
     * Captured state read by cases 1, 2, 3, 4, 5, 6, 7, 8 and 11; case 10 never reads it.
     */
    var extra: Any? = null
    /**
     * Set by every constructor and read by every case.
     */
    val arg1: Any?

    constructor(data: Any?, extra: Any?, arg1: Any?, completion: Continuation<*>?, caseIndex: Int) {
        // The continuation is cast unchecked, so a wrong generic type only fails later, when the
        // body completes.
        this.completion = completion as Continuation<Any?>?
        this.caseIndex = caseIndex
        this.data = data
        this.extra = extra
        this.arg1 = arg1
    }

    /**
     * Used by cases 0, 3, 4, 5 and 6; create fills data afterwards where the case needs it.
     */
    constructor(extra: Any?, arg1: Any?, completion: Continuation<*>?, caseIndex: Int) {
        this.completion = completion as Continuation<Any?>?
        this.caseIndex = caseIndex
        this.extra = extra
        this.arg1 = arg1
    }

    /**
     * Captures only arg1; cases 9 and 10 use it, and create supplies data from the argument.
     */
    constructor(arg1: Any?, completion: Continuation<*>?, caseIndex: Int) {
        this.completion = completion as Continuation<Any?>?
        this.caseIndex = caseIndex
        this.arg1 = arg1
    }

    /**
     * Fixes caseIndex at 8 and stores the handler, pin and token in data, extra and arg1.
     */
    constructor(completion: Continuation<*>?, api: ApiRequestHandler, pin: String, token: AccessToken) {
        this.completion = completion as Continuation<Any?>?
        this.caseIndex = 8
        this.data = api
        this.extra = pin
        this.arg1 = token
    }

    /**
     * Fixes caseIndex at 11; in create, any caseIndex outside 0..10 falls through to this
     * constructor.
     */
    constructor(store: StoreEngine, function: Function2<*, *, *>, completion: Continuation<*>?) {
        this.completion = completion as Continuation<Any?>?
        this.caseIndex = 11
        this.extra = store
        this.arg1 = function
    }

    /**
     * Builds a new instance instead of changing this one, so the same lambda object can be invoked
     * again with other continuations. Cases 1, 2, 4, 7 and 8 ignore value.
     */
    fun create(value: Any?, completion: Continuation<*>): CoroutineTask {
        val task = when (caseIndex) {
            0 -> CoroutineTask(extra, arg1, completion, 0).also { it.data = value }
            1 -> CoroutineTask(data, extra, arg1, completion, 1)
            2 -> CoroutineTask(data, extra, arg1, completion, 2)
            3 -> CoroutineTask(extra, arg1, completion, 3).also { it.data = value }
            4 -> CoroutineTask(extra, arg1, completion, 4)
            5 -> CoroutineTask(extra, arg1, completion, 5).also { it.data = value }
            6 -> CoroutineTask(extra, arg1, completion, 6).also { it.data = value }
            7 -> CoroutineTask(data, extra, arg1, completion, 7)
            // These casts throw ClassCastException if the fields do not hold the expected types.
            8 -> CoroutineTask(completion, data as ApiRequestHandler, extra as String, arg1 as AccessToken)
            9 -> CoroutineTask(arg1, completion, 9).also { it.data = value }
            10 -> CoroutineTask(arg1, completion, 10).also { it.data = value }
            else -> CoroutineTask(extra as StoreEngine, arg1 as Function2<*, *, *>, completion).also { it.data = value }
        }
        return task
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invocation starts from a new instance with a successful Unit result, so the label 0
        // branch always runs first.
        return create(p1, p2 as Continuation<*>).invokeSuspend(Result.success(Unit))
    }

    fun invokeSuspend(fromResult: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Rethrows if the result passed in is a failure.
                fromResult.getOrThrow()
                label = 1
                // Starts the body with the invocation's continuation as its completion; yields
                // either the result or COROUTINE_SUSPENDED
                return (suspend { runCase() }).startCoroutineUninterceptedOrReturn(completion!!)
            }
            // Returns the value, or rethrows the failure, when this instance is resumed after its
            // start.
            1 -> return fromResult.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    // Body of the lambda selected by caseIndex
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun runCase(): Any? {
        when (caseIndex) {
            0 -> {
                // Copies the stream until read returns a negative count. A zero-length read writes
                // nothing and loops again.
                val scope = data as WriterScope
                val pool = extra as BufferPool
                val source = arg1 as InputStream
                val channel = scope.channel
                // The stream is copied through one pooled buffer, which goes back to the pool
                // however the copy ends.
                val buffer = pool.borrow()
                try {
                    while (true) {
                        val read = source.read(buffer)
                        if (read < 0) break
                        channel.writeFully(buffer, 0, read)
                    }
                } finally {
                    pool.recycle(buffer)
                }
                // The channel is flushed and closed only after a complete copy; if read or write
                // throws, the buffer is still recycled and the exception propagates.
                channel.flushAndClose()
                return Unit
            }
            1 -> {
                // Writes the nullable Long under the key through a DataStore edit, and the
                // Preferences that edit returns becomes the result.
                val dataStore = (data as SettingsStore).dataStore
                val key = extra as Preferences.Key<*>
                val value = arg1 as Long?
                val transform = SetPreferenceTask(key, value, null)
                return dataStore.edit(transform as suspend (MutablePreferences) -> Unit)
            }
            2 -> {
                // Loads a Config on the IO dispatcher and caches it under "config". Any Exception,
                // including the NullPointerException from a missing SessionManager instance, is
                // swallowed, so the result is Unit either way.
                try {
                    val config = withContext(
                        Dispatchers.IO,
                        androidx.lifecycle.p_2(arg1, extra, null, 2) as suspend CoroutineScope.() -> Config
                    )
                    SessionManager.instance!!.cache.put(config, "config")
                } catch (ignored: Exception) {
                }
                return Unit
            }
            3 -> {
                // Starts the channel flow's producer in the given scope and forwards each element
                // to the collector, returning once the channel closes.
                val scope = data as CoroutineScope
                val collector = extra as FlowCollector<Any?>
                val flow = arg1 as ChannelFlow<Any?>
                collector.emitAll(flow.produceImpl(scope))
                return Unit
            }
            4 -> {
                val menuItem = extra as MenuItem
                val pva = arg1 as PlayVideoActivity
                val hasCaptions: Boolean
                // When the movie reports subtitles, captions count as present if the episode's
                // captions URI differs from Uri.EMPTY, and a null episode throws. Otherwise the
                // answer is computed on the IO dispatcher.
                val movie = pva.movieDetail
                if (movie != null && movie.hasSubtitles()) {
                    hasCaptions = pva.episode!!.getCaptionsUri() != Uri.EMPTY
                } else {
                    hasCaptions = withContext(
                        Dispatchers.IO,
                        PlayerTask(pva, null, 1) as suspend CoroutineScope.() -> Boolean
                    )
                }
                // Runs back on the caller's dispatcher after withContext returns, and enables the
                // item only when captions were found.
                menuItem.setEnabled(hasCaptions)
                return Unit
            }
            5 -> {
                // Builds a new TaskRunner for each invocation and attaches the result handler
                // before passing the callback to run. The case returns Unit once run returns.
                val runner = TaskRunner(1, false)
                runner.handler = ResultCallback(extra, 4, arg1)
                val callback = ScopeCallback(extra, 7, data)
                runner.run(callback)
                return Unit
            }
            6 -> {
                val response = arg1 as HttpResponse
                val scope = data as WriterScope
                // Pipes the body channel into the writer channel with no length limit.
                // Cancellation cancels the response with the same cause. Any other failure cancels
                // it with a CancellationException that wraps the failure. Both paths rethrow the
                // original throwable.
                try {
                    (extra as ByteReadChannel).copyTo(scope.channel, Long.MAX_VALUE)
                    return Unit
                } catch (cause: CancellationException) {
                    response.cancel(cause)
                    throw cause
                } catch (cause: Throwable) {
                    response.cancel(CancellationException("Receive failed", cause))
                    throw cause
                }
            }
            7 -> {
                val request = extra as HttpRequestBuilder
                // Waits for the number of milliseconds held in data. If this coroutine is
                // cancelled first, delay throws and the request job is left alone.
                delay(data as Long)
                val url = request.url
                val urlString = url.buildString()
                val timeoutConfig = request.getCapabilityOrNull(HttpTimeoutCapability)
                // The exception carries the URL and the configured request timeout, or null when
                // the request has no timeout capability.
                val cause: Throwable = HttpRequestTimeoutException(urlString, timeoutConfig?.requestTimeoutMillis, null)
                val logger = KtorSimpleLogger("io.ktor.client.plugins.HttpTimeout")
                // Only traces when the logger allows it; the request job is then cancelled with
                // this exception's message as the reason and the exception as the cause.
                if (logger.isTraceEnabled) {
                    logger.trace("Request timeout: $url")
                }
                (arg1 as Job).cancel(cause.message!!, cause)
                return Unit
            }
            8 -> {
                val api = data as ApiRequestHandler
                val client = api.httpClient
                // Posts the pin as the pincode query parameter to setParentControlPin under url2.
                // Common parameters derived from the token are added before the method is set and
                // the statement executes.
                val url = api.url2 + "/setParentControlPin"
                val builder = HttpRequestBuilder()
                builder.url(url)
                builder.parameter("pincode", extra as String)
                ApiRequestHandler.addCommonParams(api, builder, arg1 as AccessToken)
                builder.method = HttpMethod.Post
                val response = HttpStatement(builder, client).execute()
                // Returns the response body read as a String.
                return response.body<String>()
            }
            9 -> {
                val response = data as HttpResponse
                // Skips logging when the mode is NONE or the call is marked DISABLED. Otherwise
                // the call logger stored in the call attributes writes the response and is then
                // closed; the lookup throws if no logger was stored.
                if (arg1 as LogMode == LogMode.NONE || response.call.attributes.contains(LoggingKeys.DISABLED)) {
                    return Unit
                }
                val callLogger = response.call.attributes[LoggingKeys.CALL_LOGGER] as CallLogger
                ResponseLogging.logResponse(callLogger, response)
                callLogger.close()
                return Unit
            }
            10 -> {
                val store = arg1 as StoreEngine
                val collector = data as FlowCollector<Any?>
                // Reads the state on the store's scope context first, so the collector gets a
                // value at once. Data emits its value, UnInitialized and ReadException throw, and
                // Final ends the flow with no emission. Any other state goes on to the stream
                // below without an emission.
                val state = withContext<Any?>(store.scope.coroutineContext) { store.readState() }
                if (state is Data<*>) {
                    collector.emit(state.value)
                } else {
                    if (state is UnInitialized) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    if (state is ReadException<*>) {
                        throw state.readException
                    }
                    if (state is Final<*>) {
                        return Unit
                    }
                }
                // Next, the body follows the state cache. It stops at the first Final and skips
                // leading states while the predicate built from the state read above holds.
                val upstream = store.stateCache.flow
                // Increments the store's collector count when collection starts; onCompletion
                // below decrements it.
                val started = upstream.onStart { store.incrementCollector() }
                val untilFinal = started.takeWhile { it !is Final<*> }
                val afterState = untilFinal.dropWhile(androidx.lifecycle.p_2(state, null, 6) as suspend (StoreState<Any?>) -> Boolean)
                // Each later state gives its value; a read failure is rethrown to the collector.
                val values = afterState.map {
                    when (it) {
                        is Data<*> -> it.value
                        is ReadException<*> -> throw it.readException
                        else -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                }
                // onCompletion runs on normal end, failure or cancellation, so each started
                // collection lowers the count once.
                val flow = values.onCompletion { store.decrementCollector() }
                collector.emitAll(flow)
                return Unit
            }
            else -> {
                val store = extra as StoreEngine
                val scope = data as CoroutineScope
                // Sends an Update with the transform, an acknowledgement deferred, the state
                // cached at send time and the caller's context. The body then suspends until the
                // actor completes ack, whose value or failure becomes this body's.
                val ack = CompletableDeferred<Any?>()
                val state = store.stateCache.currentState
                val message = Message.Update(arg1 as suspend (Any?) -> Any?, ack, state, scope.coroutineContext)
                // The store's write actor takes the message: a closed queue rethrows its close
                // cause, and only the send that lifts its pending count from zero starts the
                // actor's drain loop.
                store.writeActor.offer(message)
                return ack.await()
            }
        }
    }
}
