// Stands in for p0.b_2 of the app's shrunk build, a predicate whose constructor's argument picks
// the test. Kind 19 (io.sentry.k5_2 apply): keeps the entries that are set.
package p0;

import com.google.common.base.Predicate;

public final class b_2 implements Predicate<Object> {
    private final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(Object input) {
        switch (kind) {
            default:
                return input != null;
        }
    }
}
