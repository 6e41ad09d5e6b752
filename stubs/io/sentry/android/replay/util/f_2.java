// Stands in for io.sentry.android.replay.util.f_2 of the app's shrunk build (a named Sentry replay task;
// Sentry is not on the classpath): a is the task's name, shown when it fails.
package io.sentry.android.replay.util;

public class f_2 implements Runnable {
    public final String a;
    private final Runnable task;

    public f_2(String name, Runnable task) {
        this.a = name;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
