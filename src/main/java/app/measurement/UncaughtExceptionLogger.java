/*
 * Logs any exception that escapes a thread as an error on the owning TaskExecutor's logger, with
 * the stored thread name as the message; it is synchronized, so concurrent reports are logged one
 * at a time.
 */
package app.measurement;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final TaskExecutor owner;
    public final String threadName;

    public UncaughtExceptionLogger(TaskExecutor executorService, String threadName) {
        this.owner = executorService;
        this.threadName = threadName;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        Logger2 logger = ((AppMeasurementImpl) this.owner.appMeasurement).logger;
        AppMeasurementImpl.requireLogger(logger);
        logger.error.logWithValue(this.threadName, throwable);
    }
}
