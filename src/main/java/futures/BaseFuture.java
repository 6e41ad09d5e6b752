package futures;

/**
 * A future completed once: value stays null until a result (NULL_VALUE for a null result) or a
 * Failure is stored by compare-and-set, then complete() wakes the waiters.
 */
public abstract class BaseFuture {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

    /**
     * Volatile so a stored result is seen without taking the lock.
     */
    public volatile Object value;

    public static void complete(BaseFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public static final class AtomicHelper {
        /**
         * Stores update only while value is still expect (the same object); otherwise returns
         * false and changes nothing.
         */
        public boolean casValue(BaseFuture future, Object expect, Object update) {
            synchronized (future) {
                if (future.value != expect) {
                    return false;
                }
                future.value = update;
                return true;
            }
        }
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
