/*
 * Implements three observer roles chosen by the constructor. One done flag lets only the first
 * terminal signal or dispose act. Mode 0 forwards to three lambdas. Mode 1 maps a success value
 * through operator.argument to a new Single and subscribes an inner observer to it. Mode 2
 * schedules a ScheduledTask on operator.argument's scheduler at subscription and disposes it on
 * success or error.
 */
package observers

import com.google.android.gms.internal.measurement.f3_2
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import reactive.BooleanDisposable
import reactive.Disposable
import reactive.Scheduler
import single.Single
import single.SingleObserver
import single.SingleOperator
import tasks.ScheduledTask

/**
 * Observer shared by a callback stream observer, a flat-mapping single and a timed single;
 * [mode] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class TimeoutObserver : StreamObserver, Disposable, SingleObserver {
    /**
     * Set to 0, 1 or 2 by the constructor; onSubscribe, dispose, onError and onSuccess branch on
     * it.
     */
    val mode: Int
    /**
     * handler and target swap roles: mode 1 keeps the downstream observer in handler and the
     * operator in target, and mode 2 does the reverse.
     */
    val handler: Any?
    val target: Any?
    val done: AtomicBoolean
    val upstream: AtomicReference<Disposable?>
    /**
     * This is an AtomicReference in modes 1 and 2 but the error callback in mode 0, which is why
     * mode 0 never disposes it.
     */
    val inner: Any?

    constructor(handler: SingleObserver, operator: SingleOperator) {
        mode = 1
        this.handler = handler
        this.target = operator
        done = AtomicBoolean()
        upstream = AtomicReference(null)
        inner = AtomicReference<Any?>(null)
    }

    override fun onSubscribe(disposable: Disposable) {
        when (mode) {
            0 -> {
                // keep only the first upstream disposable
                do {
                } while (!upstream.compareAndSet(null, disposable) && upstream.get() == null)
                // If dispose ran before subscription, the stored disposable is released at once; a
                // later disposable that finds upstream already set is dropped without being
                // disposed.
                if (done.get()) {
                    upstream.getAndSet(null)?.dispose()
                }
            }
            1 -> {
                do {
                } while (!upstream.compareAndSet(null, disposable) && upstream.get() == null)
                if (done.get()) {
                    upstream.getAndSet(null)?.dispose()
                    ((inner as AtomicReference<Any?>).getAndSet(null) as Disposable?)?.dispose()
                }
                (handler as SingleObserver).onSubscribe(this)
            }
            else -> {
                val innerRef = inner as AtomicReference<Any?>
                do {
                } while (!upstream.compareAndSet(null, disposable) && upstream.get() == null)
                if (done.get()) {
                    upstream.getAndSet(null)?.dispose()
                    (innerRef.getAndSet(null) as Disposable?)?.dispose()
                } else {
                    val operator = handler as SingleOperator
                    // In mode 2, operator.argument must be a Scheduler; the task is scheduled
                    // before target.onSubscribe runs.
                    val scheduler = operator.argument as Scheduler
                    (innerRef.getAndSet(scheduler.schedule(ScheduledTask(this, 16, operator))) as Disposable?)?.dispose()
                }
                (target as SingleObserver).onSubscribe(this)
            }
        }
    }

    /**
     * Only the call that flips done disposes anything, so a dispose after a terminal signal does
     * nothing.
     */
    override fun dispose() {
        when (mode) {
            0 -> if (done.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
            }
            1 -> if (done.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
                ((inner as AtomicReference<Any?>).getAndSet(null) as Disposable?)?.dispose()
            }
            else -> if (done.compareAndSet(false, true)) {
                upstream.getAndSet(null)?.dispose()
                ((inner as AtomicReference<Any?>).getAndSet(null) as Disposable?)?.dispose()
            }
        }
    }

    /**
     * In mode 0, handler is the onComplete lambda; done makes it fire at most once and blocks a
     * later onError.
     */
    override fun onComplete() {
        if (done.compareAndSet(false, true)) {
            (handler as () -> Any?).invoke()
        }
    }

    /**
     * In mode 2, the scheduled task is disposed before target receives the error.
     */
    override fun onError(e: Throwable) {
        when (mode) {
            0 -> if (done.compareAndSet(false, true)) {
                (inner as (Any?) -> Any?).invoke(e)
            }
            1 -> if (done.compareAndSet(false, true)) {
                (handler as SingleObserver).onError(e)
            }
            else -> if (done.compareAndSet(false, true)) {
                ((inner as AtomicReference<Any?>).getAndSet(null) as Disposable?)?.dispose()
                (target as SingleObserver).onError(e)
            }
        }
    }

    /**
     * onNext never sets done, so values keep flowing until a terminal signal or dispose.
     */
    override fun onNext(value: Any?) {
        if (!done.get()) {
            (target as (Any?) -> Any?).invoke(value)
        }
    }

    override fun onSuccess(value: Any?) {
        when (mode) {
            1 -> if (this.done.compareAndSet(false, true)) {
                val operator = target as SingleOperator
                // Stored in inner so that dispose() can reach the inner subscription after this
                // point.
                val innerDisposable = BooleanDisposable(operator)
                (inner as AtomicReference<Any?>).set(innerDisposable)
                val observer = handler as SingleObserver
                val innerObserver = f3_2(15, innerDisposable, observer, false)
                val disposed = innerDisposable.disposed
                // disposed is checked before mapping, before subscribing and before reporting an
                // error, so a dispose during the mapper call stops the result.
                if (!disposed.get()) {
                    // map the value to the next single and subscribe to it
                    val result = runCatching { (operator.argument as (Any?) -> Any?).invoke(value) as Single }
                    // A mapper that throws, or returns a non-Single, leaves an exception in
                    // result; for example, an IllegalStateException from the mapper reaches
                    // innerObserver.onError.
                    if (result.isSuccess) {
                        val single = result.getOrThrow()
                        if (!disposed.get()) {
                            single.subscribe(innerObserver)
                        }
                    }
                    val error = result.exceptionOrNull()
                    if (error != null && !disposed.get()) {
                        innerObserver.onError(error)
                    }
                }
            }
            else -> if (this.done.compareAndSet(false, true)) {
                ((inner as AtomicReference<Any?>).getAndSet(null) as Disposable?)?.dispose()
                (target as SingleObserver).onSuccess(value)
            }
        }
    }

    constructor(callback: (Any?) -> Any?, onComplete: () -> Any?, onNext: (Any?) -> Any?) {
        mode = 0
        inner = callback
        this.handler = onComplete
        this.target = onNext
        done = AtomicBoolean()
        upstream = AtomicReference(null)
    }

    constructor(operator: SingleOperator, observer: SingleObserver) {
        mode = 2
        this.handler = operator
        this.target = observer
        done = AtomicBoolean()
        upstream = AtomicReference(null)
        inner = AtomicReference<Any?>(null)
    }
}
