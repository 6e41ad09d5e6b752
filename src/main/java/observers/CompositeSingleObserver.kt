/*
 * Adapts one object to four roles fixed by the constructor. In mode 0, stream items go into a
 * SerializedEmitter and errors go to a StreamObserver. Modes 1 and 2 relay a single result to a
 * SingleObserver, and mode 3 hands success and error to two lambdas. The shared done flag is
 * claimed by compareAndSet in onSuccess, onError and dispose, so only the first of these acts. The
 * upstream slot holds the disposable from onSubscribe until a getAndSet takes it, so it is
 * disposed at most once through this object.
 */
package observers

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import reactive.Disposable
import signals.CompleteSignal
import single.SingleObserver
import single.SingleOperator
import streams.SerializedEmitter

/**
 * Observer shared by several stream and single operators; [mode] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class CompositeSingleObserver : StreamObserver, Disposable, SingleObserver {
    /**
     * Fixed by the chosen constructor: 0 for the emitter form, 1 for the single-operator form, 2
     * for the form with the marker byte, 3 for the lambda pair.
     */
    val mode: Int
    /**
     * Holds a StreamObserver, a SingleObserver or, in mode 3, the error lambda, and each use casts
     * it by mode.
     */
    val downstream: Any?
    val delegate: Any?
    val done: AtomicBoolean
    /**
     * Null until onSubscribe stores a disposable, and null again once getAndSet takes it.
     */
    val upstream: AtomicReference<Disposable?>

    constructor(downstream: SingleObserver, operator: SingleOperator) {
        mode = 1
        this.downstream = downstream
        this.delegate = operator
        done = AtomicBoolean()
        upstream = AtomicReference(null)
    }

    override fun onSubscribe(disposable: Disposable) {
        when (mode) {
            0 -> {
                // keep only the first upstream disposable
                do {
                } while (!upstream.compareAndSet(null, disposable) && upstream.get() == null)
                if (done.get()) {
                    upstream.getAndSet(null)?.dispose()
                }
                (downstream as StreamObserver).onSubscribe(this)
            }
            1 -> {
                // The loop repeats only when compareAndSet failed but the slot now reads null; a
                // non-null slot ends it with the earlier disposable kept.
                do {
                } while (!upstream.compareAndSet(null, disposable) && upstream.get() == null)
                // If dispose already ran, done is true, so the stored upstream is taken back and
                // disposed at once; getAndSet lets only one of this path and dispose get it.
                if (done.get()) {
                    upstream.getAndSet(null)?.dispose()
                }
                (downstream as SingleObserver).onSubscribe(this)
            }
            // Mode 2 never stores the disposable, so upstream stays null and dispose here only
            // sets done.
            2 -> (downstream as SingleObserver).onSubscribe(disposable)
            else -> {
                // Mode 3 has no downstream observer to hand a disposable to, so only the storing
                // is done.
                do {
                } while (!upstream.compareAndSet(null, disposable) && upstream.get() == null)
                if (done.get()) {
                    upstream.getAndSet(null)?.dispose()
                }
            }
        }
    }

    override fun dispose() {
        when (mode) {
            // The emitter is disposed before upstream; if onComplete already set done, nothing
            // here runs.
            0 -> if (done.compareAndSet(false, true)) {
                (delegate as SerializedEmitter).dispose()
                upstream.getAndSet(null)?.dispose()
            }
            1 -> if (done.compareAndSet(false, true)) {
                val operator = delegate as SingleOperator
                // Runs the operator's argument as an action; a throw is caught, upstream is
                // released and the error goes downstream, and since done is already true no later
                // signal can follow it.
                val result = runCatching { (operator.argument as () -> Unit).invoke() }
                val observer = downstream as SingleObserver
                val error = result.exceptionOrNull()
                if (error != null) {
                    upstream.getAndSet(null)?.dispose()
                    observer.onError(error)
                }
                if (result.isSuccess) {
                    upstream.getAndSet(null)?.dispose()
                }
            }
            2 -> if (done.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
            else -> if (done.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
        }
    }

    override fun onComplete() {
        // Set without compareAndSet, so a later dispose or onError in mode 0 finds done true and
        // does nothing.
        done.set(true)
        // Casts delegate to SerializedEmitter whatever the mode, so this path expects the mode 0
        // form.
        val emitter = delegate as SerializedEmitter
        synchronized(emitter.lock) {
            // Under the emitter's lock the completion signal is queued at most once, while drain
            // runs outside the lock.
            if (!emitter.done) {
                emitter.done = true
                emitter.queue.offer(CompleteSignal.INSTANCE)
            }
        }
        (delegate as SerializedEmitter).drain()
    }

    override fun onError(e: Throwable) {
        when (mode) {
            1 -> if (done.compareAndSet(false, true)) {
                (downstream as SingleObserver).onError(e)
            }
            2 -> {
                val observer = downstream as SingleObserver
                if (done.compareAndSet(false, true)) {
                    // map the error to a fallback value
                    val result = runCatching { ((delegate as SingleOperator).argument as (Throwable) -> Any?).invoke(e) }
                    // For example, a function mapping any error to 0 turns onError(e) into
                    // onSuccess(0); if the function throws, that exception goes downstream instead
                    // of e.
                    if (result.isSuccess) {
                        observer.onSuccess(result.getOrNull())
                    }
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        observer.onError(error)
                    }
                }
            }
            0 -> if (done.compareAndSet(false, true)) {
                (downstream as StreamObserver).onError(e)
            }
            else -> if (done.compareAndSet(false, true)) {
                (downstream as (Throwable) -> Any?).invoke(e)
            }
        }
    }

    /**
     * Feeds every item to the emitter and drains it, with no mode or done check.
     */
    override fun onNext(value: Any?) {
        val emitter = delegate as SerializedEmitter
        emitter.enqueue(value)
        emitter.drain()
    }

    override fun onSuccess(value: Any?) {
        when (mode) {
            // Modes 1 and 2 forward the value once; other modes pass it to the delegate lambda,
            // which in mode 3 is the success lambda.
            1 -> if (done.compareAndSet(false, true)) {
                (downstream as SingleObserver).onSuccess(value)
            }
            2 -> if (done.compareAndSet(false, true)) {
                (downstream as SingleObserver).onSuccess(value)
            }
            else -> if (done.compareAndSet(false, true)) {
                (delegate as (Any?) -> Any?).invoke(value)
            }
        }
    }

    /**
     * The marker byte only gives this constructor a signature distinct from the mode 1 one.
     */
    constructor(downstream: SingleObserver, operator: SingleOperator, marker: Byte) {
        mode = 2
        this.downstream = downstream
        this.delegate = operator
        this.done = AtomicBoolean()
        upstream = AtomicReference(null)
    }

    /**
     * The error lambda is stored as downstream and the success lambda as delegate, where onError
     * and onSuccess look them up.
     */
    constructor(onError: (Any?) -> Any?, onSuccess: (Any?) -> Any?) {
        mode = 3
        this.downstream = onError
        delegate = onSuccess
        done = AtomicBoolean()
        upstream = AtomicReference(null)
    }

    constructor(downstream: StreamObserver, emitter: SerializedEmitter) {
        mode = 0
        this.downstream = downstream
        this.delegate = emitter
        done = AtomicBoolean()
        upstream = AtomicReference(null)
    }
}
