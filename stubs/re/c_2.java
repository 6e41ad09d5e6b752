// Stands in for re.c_2, the background executor of the Samsung Smart View SDK (not served).
package re;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class c_2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private c_2() {
    }

    public static void a(Runnable task) {
        EXECUTOR.execute(task);
    }
}
