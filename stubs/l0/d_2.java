// Stands in for the shrunk string helper l0.d (l0.d_2 here) of the app's shrunk build, an outlined
// string concatenation; only g is called (by ui.codeinput.CodeInputSavedState).
package l0;

public final class d_2 {
    private d_2() {
    }

    /** Returns first followed by second. */
    public static String g(String first, String second) {
        return first + second;
    }
}
