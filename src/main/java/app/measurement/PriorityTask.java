/*
 * Wraps a Runnable or Callable as a FutureTask that a priority queue can order. Each task takes
 * the next number from the shared TaskExecutor.sequenceCounter at construction. compareTo puts
 * background tasks before the rest and, within the same group, lower numbers first. Failures are
 * logged to the executor's error logger under the task name before the future records them.
 */
package app.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityTask extends FutureTask implements Comparable {
    public final TaskExecutor executor;
    public final boolean isBackground;
    public final long sequenceNumber;
    public final String taskName;

    public PriorityTask(TaskExecutor executorService, Runnable runnable, boolean isBackground, String taskName) {
        super(runnable, null);
        // The overflow check only logs; the task is still built and keeps Long.MAX_VALUE as its
        // number.
        this.sequenceNumber = TaskExecutor.sequenceCounter.getAndIncrement();
        this.executor = executorService;
        this.taskName = taskName;
        this.isBackground = isBackground;
        if (this.sequenceNumber == Long.MAX_VALUE) {
            Logger2 logger = ((AppMeasurementImpl) executorService.appMeasurement).logger;
            AppMeasurementImpl.requireLogger(logger);
            logger.error.log("Tasks index overflow");
        }
    }

    public PriorityTask(TaskExecutor executorService, Callable callable, boolean isBackground) {
        super(callable);
        this.sequenceNumber = TaskExecutor.sequenceCounter.getAndIncrement();
        this.executor = executorService;
        // Every Callable task gets this fixed text as its name, so setException logs the same
        // message for all of them.
        this.taskName = "Task exception on worker thread";
        this.isBackground = isBackground;
        if (this.sequenceNumber == Long.MAX_VALUE) {
            Logger2 logger = ((AppMeasurementImpl) executorService.appMeasurement).logger;
            AppMeasurementImpl.requireLogger(logger);
            logger.error.log("Tasks index overflow");
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        PriorityTask priorityTask = (PriorityTask) obj;
        boolean otherBackground = priorityTask.isBackground;
        boolean background = this.isBackground;
        // Used only when the background flags differ. Example: this background and the other not
        // gives -1, so this runs first whatever the sequence numbers are.
        int result = !background ? 1 : -1;
        if (background == otherBackground) {
            long otherSequence = priorityTask.sequenceNumber;
            long sequence = this.sequenceNumber;
            if (sequence < otherSequence) {
                result = -1;
            } else if (sequence > otherSequence) {
                result = 1;
            } else {
                // Equal numbers from the shared counter are logged at debug level and compare as
                // equal.
                Logger2 logger = ((AppMeasurementImpl) this.executor.appMeasurement).logger;
                AppMeasurementImpl.requireLogger(logger);
                logger.debug.logWithValue("Two tasks share the same index. index", Long.valueOf(sequence));
                return 0;
            }
        }
        return result;
    }

    @Override // java.util.concurrent.FutureTask
    public final void setException(Throwable throwable) {
        Logger2 logger = ((AppMeasurementImpl) this.executor.appMeasurement).logger;
        AppMeasurementImpl.requireLogger(logger);
        logger.error.logWithValue(this.taskName, throwable);
        super.setException(throwable);
    }
}
