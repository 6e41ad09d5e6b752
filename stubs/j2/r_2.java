// Stands in for j2.r_2 of the app's shrunk build: an object whose state is read on its own thread;
// h() checks that thread, I holds the state and I.b its list of entries (io.sentry.k5_2 apply).
package j2;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class r_2 {
    public final State I = new State();
    private final Looper looper = Looper.myLooper();

    public void h() {
        if (looper != null && Looper.myLooper() != looper) {
            throw new IllegalStateException("Accessed on the wrong thread");
        }
    }

    public static class State {
        public List<Object> b = new ArrayList<>();
    }
}
