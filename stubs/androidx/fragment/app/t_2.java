// Stands in for androidx.fragment.app.t of the app's shrunk build: the exception thrown when a
// value of an unexpected kind turns up (no branch matched).
package androidx.fragment.app;

public class t_2 extends RuntimeException {
    public t_2() {
        super();
    }
}
