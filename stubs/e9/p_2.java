// Stand-in for Play services' Task (obfuscated e9.p_2), kept over a real gms Task.
package e9;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public class p_2 {
    public final Task<?> task;

    public p_2(Task<?> task) {
        this.task = task;
    }

    /** Adds a failure listener run on executor. */
    public p_2 a(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    /** Adds a success listener run on executor. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public p_2 b(Executor executor, OnSuccessListener listener) {
        ((Task) task).addOnSuccessListener(executor, listener);
        return this;
    }
}
