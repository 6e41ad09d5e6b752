/*
 * Turns a suspending producer into a pull iterator: hasNext resumes the stored continuation until
 * yield stores a value and suspends again, or until the producer completes and resumeWith marks
 * the iterator done. The consumer calls (hasNext, next) and the producer calls (yield, resumeWith)
 * share state, value and nextStep. nextStep must be set before the first hasNext, because hasNext
 * dereferences it with !!.
 */
package sequences

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

class SequenceBuilderIterator<T> : Iterator<T>, Continuation<Unit> {

    /**
     * Stored state of the iterator.
     */
    private var state = State_NotReady

    /**
     * If [state] is [State_Ready], the next element.
     */
    private var value: T? = null

    /**
     * If [state] is [State_ManyNotReady], the next element iterator.
     */
    private var iterator: Iterator<T>? = null

    /**
     * Next step for the restricted suspension sequence.
     */
    var nextStep: Continuation<Unit>? = null

    private fun unexpectedStateException(): RuntimeException = when (state) {
        State_Done -> NoSuchElementException()
        State_Failed -> IllegalStateException("Iterator has failed.")
        else -> IllegalStateException("Unexpected state of the iterator: $state")
    }

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                State_NotReady -> {}
                State_ManyNotReady -> {
                    if (iterator!!.hasNext()) {
                        state = State_ManyReady
                        return true
                    }
                    // Once the inner iterator runs dry it is dropped, and the loop falls through
                    // to resume the producer.
                    this.iterator = null
                }
                State_Done -> return false
                State_ManyReady, State_Ready -> return true
                else -> throw unexpectedStateException()
            }
            // The state is marked failed before resuming, so if the producer throws, the iterator
            // stays failed; yield or normal completion overwrite this state.
            state = State_Failed
            val step = nextStep!!
            // nextStep is cleared first so each continuation is resumed at most once; the next
            // yield stores a new one.
            nextStep = null
            step.resume(Unit)
        }
    }

    override fun next(): T {
        when (state) {
            // hasNext advances the producer, after which the recursive next finds a ready state.
            State_NotReady, State_ManyNotReady -> return if (hasNext()) {
                next()
            } else {
                throw NoSuchElementException()
            }
            State_ManyReady -> {
                state = State_ManyNotReady
                return iterator!!.next()
            }
            State_Ready -> {
                state = State_NotReady
                // The value field is cleared so the iterator holds no reference to an element it
                // has already returned.
                @Suppress("UNCHECKED_CAST")
                return value.also { value = null } as T
            }
            else -> throw unexpectedStateException()
        }
    }

    suspend fun yield(value: T) {
        this.value = value
        state = State_Ready
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    // Completion continuation implementation
    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow() // just rethrow exception if it is there
        state = State_Done
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}

private const val State_NotReady = 0
private const val State_ManyNotReady = 1
private const val State_ManyReady = 2
private const val State_Ready = 3
private const val State_Done = 4
private const val State_Failed = 5
