// Stand-in for Play services' TaskExecutors (obfuscated e9.j_2).
package e9;

import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.Executor;

public final class j_2 {
    /** The main-thread executor. */
    public static final Executor a = TaskExecutors.MAIN_THREAD;

    private j_2() {
    }
}
