// Stands in for the shrunk string-builder helper u.e (u.e_2 here) of the app's shrunk build, an
// outlined "new StringBuilder(a).append(b)"; only c is called (by ui.codeinput.CodeInputSavedState).
package u;

public final class e_2 {
    private e_2() {
    }

    /** Returns a new builder holding first followed by second, for the caller to append more. */
    public static StringBuilder c(String first, String second) {
        // Unlike new StringBuilder(first), a null first becomes the text "null" here instead of
        // throwing a NullPointerException.
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
