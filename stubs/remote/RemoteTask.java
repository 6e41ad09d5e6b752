// Stands in for Play Core's internal remote task (a Runnable run on the service connection's
// thread): execute makes the call; an exception it throws fails the task it was made for.
package remote;

import tasks.TaskSource;

public abstract class RemoteTask implements Runnable {
    private final TaskSource task;

    public RemoteTask(TaskSource task) {
        this.task = task;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (task != null) {
                task.trySetException(e);
            }
        }
    }
}
