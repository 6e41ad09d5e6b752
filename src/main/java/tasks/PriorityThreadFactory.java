package tasks;

import android.os.StrictMode;

/**
 * The settings of the threads a factory makes: each thread first takes this process priority and
 * StrictMode thread policy (when one is set), then runs its task (NotificationTask kind 17).
 */
public class PriorityThreadFactory {
    public final int priority;
    /**
     * Null means no policy is applied; threads keep their default StrictMode policy.
     */
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
