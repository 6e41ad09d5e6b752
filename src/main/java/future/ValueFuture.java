/*
 * Adds a stored value or failure, a single completion listener and blocking get calls to
 * BaseFuture. completeWith and cancel settle the state under the lock, wake blocked getters
 * through releaseWaiters, then call the listener outside the lock. The get methods lazily create
 * one shared waiter whose target is a semaphore with no permits, and make it the current waiter of
 * the calling thread's ThreadQueue. While waiting, they run Runnables queued for that thread, so a
 * thread blocked in get keeps draining its work. getValue then returns the value or throws the
 * stored failure wrapped.
 */
package future;

import app.dispatch2.AsyncOperation;
import app.dispatch2.ThreadQueue;

import app.eventbus.Dispatcher;

import lottie.network.TypedWrapper;

import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ValueFuture extends BaseFuture implements Cancellable, Future {
    /**
     * Null on success; otherwise it holds the completion error or, after cancel, a
     * CancellationException.
     */
    public Exception failure;
    /**
     * Holds at most one listener and is cleared when notified; a later withListener replaces it
     * without calling the old one.
     */
    public CompletionListener listener;
    /**
     * Created by the first blocking get and shared by all getters; set back to null once
     * releaseWaiters has run.
     */
    public Dispatcher waiters;
    public Object value;

    public final void notifyListener(CompletionListener completionListener) {
        if (completionListener != null) {
            completionListener.onComplete(this.failure, this.value);
        }
    }

    /**
     * BaseFuture.complete is called directly because this class overrides complete. It returns
     * false after a cancel, and true again when already done, so a later completeWith replaces the
     * stored value and failure.
     */
    public final boolean completeWith(Exception exc, Object obj) {
        CompletionListener completionListener;
        synchronized (this) {
            if (!super.complete()) {
                return false;
            }
            this.value = obj;
            this.failure = exc;
            releaseWaiters();
            completionListener = this.listener;
            this.listener = null;
        }
        // The listener runs after the lock is released, so it may call back into this future.
        notifyListener(completionListener);
        return true;
    }

    /**
     * Runs with the lock held by completeWith or cancel. The waiter semaphore is released once.
     * Then every ThreadQueue whose current waiter is this exact object, compared by identity, has
     * its own semaphore released, so a thread parked in get wakes up to recheck.
     */
    public final void releaseWaiters() {
        Dispatcher dispatcher = this.waiters;
        if (dispatcher != null) {
            ((Semaphore) dispatcher.target).release();
            WeakHashMap weakHashMap = ThreadQueue.queues;
            synchronized (weakHashMap) {
                Iterator it = weakHashMap.values().iterator();
                while (it.hasNext()) {
                    ThreadQueue queue = (ThreadQueue) it.next();
                    if (queue.current == dispatcher) {
                        queue.semaphore.release();
                    }
                }
            }
            this.waiters = null;
        }
    }

    /**
     * The value is returned whenever failure is null, even if the value is null; a cancelled
     * future throws ExecutionException wrapping CancellationException.
     */
    public final Object getValue() throws ExecutionException {
        Exception exc = this.failure;
        if (exc == null) {
            return this.value;
        }
        throw new ExecutionException(exc);
    }

    /**
     * BaseFuture.cancel runs inside this lock, so the chained handler and onCancel run while it is
     * held. It also returns true when already cancelled, so a repeated cancel stores a fresh
     * CancellationException.
     */
    @Override // future.BaseFuture, future.Cancellable
    public boolean cancel() {
        CompletionListener result;
        synchronized (this) {
            if (!super.cancel()) {
                return false;
            }
            this.failure = new CancellationException();
            releaseWaiters();
            result = this.listener;
            this.listener = null;
        }
        notifyListener(result);
        return true;
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException, ExecutionException {
        Dispatcher waiters;
        synchronized (this) {
            // The fast path returns the result at once when the future has already settled,
            // without touching any queue.
            if (isCancelled() || this.done) {
                return getValue();
            }
            if (this.waiters == null) {
                Dispatcher dispatcher = new Dispatcher(12, false);
                dispatcher.target = new Semaphore(0);
                this.waiters = dispatcher;
            }
            waiters = this.waiters;
        }
        Semaphore semaphore = (Semaphore) waiters.target;
        // The thread's previous current waiter is saved and restored in finally, so a get made
        // from a task run inside another get on the same thread puts the outer waiter back.
        ThreadQueue queue = ThreadQueue.forThread(Thread.currentThread());
        Dispatcher dispatcher2 = queue.current;
        queue.current = waiters;
        Semaphore semaphore2 = queue.semaphore;
        try {
            // Runs work queued for this thread until the result is released.
            if (semaphore.availablePermits() == 0) {
                while (true) {
                    Runnable remove = queue.remove();
                    if (remove != null) {
                        remove.run();
                    } else {
                        // With no task queued, the call parks on the queue semaphore, taking all
                        // available permits and at least one: with 3 permits it takes 3, with 0 it
                        // blocks for 1. The waiter semaphore is only inspected and never acquired,
                        // so its single release is visible to every getter sharing it. Any other
                        // wake-up loops back to check the queue again.
                        semaphore2.acquire(Math.max(1, semaphore2.availablePermits()));
                        if (semaphore.availablePermits() > 0) {
                            break;
                        }
                    }
                }
            }
            return getValue();
        } finally {
            queue.current = dispatcher2;
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        Dispatcher dispatcher;
        synchronized (this) {
            if (isCancelled() || this.done) {
                return getValue();
            }
            if (this.waiters == null) {
                Dispatcher dispatcher2 = new Dispatcher(12, false);
                dispatcher2.target = new Semaphore(0);
                this.waiters = dispatcher2;
            }
            dispatcher = this.waiters;
        }
        Semaphore semaphore = (Semaphore) dispatcher.target;
        // TimeUnit.convert truncates, so 500 microseconds becomes 0 ms, and a park with no permit
        // then fails at once with TimeoutException.
        long convert = TimeUnit.MILLISECONDS.convert(j, timeUnit);
        ThreadQueue queue = ThreadQueue.forThread(Thread.currentThread());
        Dispatcher dispatcher2 = queue.current;
        queue.current = dispatcher;
        Semaphore semaphore2 = queue.semaphore;
        try {
            if (semaphore.availablePermits() > 0) {
                return getValue();
            }
            long currentTimeMillis = System.currentTimeMillis();
            while (true) {
                Runnable remove = queue.remove();
                if (remove != null) {
                    remove.run();
                } else if (semaphore2.tryAcquire(Math.max(1, semaphore2.availablePermits()), convert, TimeUnit.MILLISECONDS)) {
                    if (semaphore.availablePermits() > 0) {
                        return getValue();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis >= convert) {
                        throw new TimeoutException();
                    }
                } else {
                    // A park that ends without getting a permit throws at once.
                    throw new TimeoutException();
                }
            }
        } finally {
            queue.current = dispatcher2;
        }
    }

    @Override // future.BaseFuture
    public final boolean complete() {
        throw null;
    }

    @Override // future.BaseFuture
    public final BaseFuture withCancelHandler(Cancellable cancellable) {
        super.withCancelHandler(cancellable);
        return this;
    }

    /**
     * Chains another BaseFuture as the cancel handler, which also lets isCancelled report that
     * future's cancelled state.
     */
    public final FutureHandle attachState(BaseFuture baseFuture) {
        super.withCancelHandler(baseFuture);
        return this;
    }

    /**
     * Registers this future, wrapped, as the operation's callback, and makes the operation the
     * cancel handler, so cancelling this future cancels the operation.
     */
    public final void attach(AsyncOperation operation) {
        operation.setCallback(new TypedWrapper(16, this));
        super.withCancelHandler(operation);
    }

    public final void setCancelHandler(Cancellable cancellable) {
        super.withCancelHandler(cancellable);
    }

    /**
     * If the future has already settled, the listener just stored is taken back out and notified
     * at once, outside the lock. Otherwise completeWith or cancel will notify it later.
     */
    public ValueFuture withListener(CompletionListener completionListener) {
        CompletionListener completionListener2;
        synchronized (this) {
            this.listener = completionListener;
            completionListener2 = null;
            if (this.done || isCancelled()) {
                completionListener2 = this.listener;
                this.listener = null;
            }
        }
        notifyListener(completionListener2);
        return this;
    }
}
