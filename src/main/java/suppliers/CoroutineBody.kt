/*
 * Runs one of eight suspending bodies, chosen by kind, against the source object it was built
 * with. create makes a fresh instance for a new completion, and invoke creates one and starts it
 * through invokeSuspend. invokeSuspend uses state to tell the first entry (0) from the resume
 * after a suspension (1), and it passes each incoming result to throwOnFailure. Every kind except
 * 6 hands this continuation to one inner call and continues from state 1 when resumed; kind 6
 * fills a buffer without suspending.
 */
package suppliers

import async.BackgroundTask
import background.BackgroundBlock
import bufferutils.BufferSizes
import concurrency.CoroutineBuilders
import coroutines.SuspendBlock
import dispatchers.BlockingDispatcher
import flowimpl.NoOpCollector
import flowimpl.TransformingFlow
import flows.FlowOps
import flows.SharedStream
import io.ktor.utils.io.u0_2
import io.ktor.utils.io.u_2
import java.io.EOFException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import observers.StreamObserver
import overflow.OverflowPolicy
import preferences.PreferenceSnapshot
import readers.SourceReader
import settings.SettingsStorage
import transforms.TransformBlock
import util.SharedFunctions

@Suppress("UNCHECKED_CAST")
class CoroutineBody(
    private val source: Any,
    continuation: Continuation<Any?>?,
    private val kind: Int,
) : SuspendBlock(2, continuation),
    Function2<Any?, Any?, Any?> {
    /**
     * This is the resume point for every kind except 6: 0 on first entry, 1 after the inner call
     * has been handed this continuation; any other value ends in an error.
     */
    private var state = 0

    /**
     * Builds a kind 4 body around a block that takes a continuation.
     */
    constructor(block: (Continuation<Any?>) -> Any?, continuation: Continuation<Any?>?) :
        this(block as SuspendBlock, continuation, 4)

    // for kind 6 the state field holds the number of bytes to buffer
    constructor(reader: SourceReader, step: Int, continuation: Continuation<Any?>?) :
        this(reader, continuation, 6) {
        state = step
    }

    /**
     * The copy shares source and kind and starts with a state of 0, except kind 6, which carries
     * over its byte count; any kind outside 0 to 6 becomes 7.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return when (kind) {
            0 -> CoroutineBody(source as SuspendingTask, completion as Continuation<Any?>, 0)
            1 -> CoroutineBody(source as SettingsStorage, completion as Continuation<Any?>, 1)
            2 -> CoroutineBody(source as BackgroundTask, completion as Continuation<Any?>, 2)
            3 -> CoroutineBody(source as SharedStream, completion as Continuation<Any?>, 3)
            4 -> CoroutineBody((source as SuspendBlock) as (Continuation<Any?>) -> Any?, completion as Continuation<Any?>)
            5 -> CoroutineBody(source as u_2, completion as Continuation<Any?>, 5)
            6 -> CoroutineBody(source as SourceReader, state, completion as Continuation<Any?>)
            else -> CoroutineBody(source as StreamObserver, completion as Continuation<Any?>, 7)
        }
    }


    /**
     * p1 only reaches create, which ignores it, and p2 must be the completion; for kind 6 the
     * body's result is discarded and Unit is returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            6 -> {
                (create(p1, p2 as Continuation<*>) as CoroutineBody).invokeSuspend(Unit)
                Unit
            }
            else -> (create(p1, p2 as Continuation<*>) as CoroutineBody).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        SharedFunctions.throwOnFailure(result)
                        val locList = source as SuspendingTask
                        // state is set before the call, so a resume after suspension enters branch
                        // 1 and the task is not run twice.
                        state = 1
                        // A task that finishes without suspending falls through to return Unit
                        // directly.
                        if (locList.invoke(this) === suspended) return suspended
                    }
                    1 -> SharedFunctions.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val value: Any? =
                    when (state) {
                        0 -> {
                            SharedFunctions.throwOnFailure(result)
                            val storage = (source as SettingsStorage).store
                            val channel = storage.getData()
                            state = 1
                            // Waits for the first value from the store's data; after a suspension,
                            // that value arrives as result in branch 1.
                            val first = FlowOps.first(channel, this)
                            if (first === suspended) return suspended
                            first
                        }

                        1 -> {
                            SharedFunctions.throwOnFailure(result)
                            result
                        }
                        else -> error("call to 'resume' before 'invoke' with coroutine")
                    }
                // A null snapshot yields an empty map instead of null.
                val pair = value as PreferenceSnapshot?
                return if (pair != null) pair.asMap() else emptyMap<Any?, Any?>()
            }
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val p1 = source as BackgroundTask
                when (state) {
                    0 -> {
                        SharedFunctions.throwOnFailure(result)
                        state = 1
                        // Runs the task's background block on BlockingDispatcher, with this body
                        // as its continuation.
                        if (CoroutineBuilders.runIn(
                                BlockingDispatcher.INSTANCE,
                                BackgroundBlock(p1, null, 0),
                                this
                            ) === suspended
                        ) return suspended
                    }
                    1 -> SharedFunctions.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                val f = p1.result
                // The value stored in result decides the callback: an Exception goes to onError,
                // and any other value, null included, goes to onSuccess.
                if (f !is Exception) p1.onSuccess(f) else p1.onError(f)
                return Unit
            }
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        SharedFunctions.throwOnFailure(result)
                        val cont = source as SharedStream
                        state = 1
                        // The stream is collected with NoOpCollector, and branch 1 runs once this
                        // continuation is resumed.
                        cont.collect(NoOpCollector.INSTANCE, this)
                        return suspended
                    }
                    1 -> {
                        SharedFunctions.throwOnFailure(result)
                        return Unit
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        SharedFunctions.throwOnFailure(result)
                        val block = source as SuspendBlock
                        state = 1
                        if ((block as (Continuation<Any?>) -> Any?).invoke(this) === suspended) return suspended
                    }
                    1 -> SharedFunctions.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            5 -> {
                when (state) {
                    0 -> {
                        SharedFunctions.throwOnFailure(result)
                        val p1 = source as u_2
                        state = 1
                        // The return value of h is returned as is, so COROUTINE_SUSPENDED from it
                        // suspends this body, and any other value becomes the body's result.
                        return p1.h(1, this)
                    }
                    1 -> {
                        SharedFunctions.throwOnFailure(result)
                        return result
                    }
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
            }
            6 -> {
                val reader = source as SourceReader
                val input = reader.source
                val buffer = reader.buffer
                SharedFunctions.throwOnFailure(result)
                var count = 0L
                // Reads until the buffer holds at least state bytes or a read reports end of
                // input. For example, with state 8 and 3 bytes buffered, reads repeat until the
                // size reaches 8 or more; if the buffer already holds 8 bytes, no read happens and
                // count stays 0.
                while (BufferSizes.sizeOf(buffer) < state && count >= 0L) {
                    // count is reset before each read, so an EOFException, which leaves it at -1,
                    // counts as end of input.
                    count = -1L
                    try {
                        count = input.read(buffer, Long.MAX_VALUE)
                    } catch (ignored: EOFException) {
                    }
                }
                // Only an end-of-input read closes the input, finishes the completion and records
                // the closed state; reaching the size target leaves the reader open.
                if (count == -1L) {
                    input.close()
                    reader.completion.finish()
                    reader.closedState = u0_2(null)
                }
                return Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (state) {
                    0 -> {
                        SharedFunctions.throwOnFailure(result)
                        val cont = source as StreamObserver
                        // The host's stream is transformed by a block built over this observer,
                        // and the transformed flow, with its capacity set to 0, is collected with
                        // NoOpCollector.
                        val objectRef = cont.host.stream
                        val block = BackgroundBlock(cont, null, 2)
                        state = 1
                        val transform = TransformBlock(block, null, 1)
                        if (FlowOps.withCapacity(
                                TransformingFlow(
                                    transform,
                                    objectRef,
                                    EmptyCoroutineContext,
                                    -2,
                                    OverflowPolicy.SUSPEND
                                ),
                                0
                            ).collect(NoOpCollector.INSTANCE, this) === suspended
                        ) return suspended
                    }
                    1 -> SharedFunctions.throwOnFailure(result)
                    else -> error("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
