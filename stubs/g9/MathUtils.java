// Stands in for g9.MathUtils of the app's shrunk build: linear interpolation between two ints.
package g9;

public final class MathUtils {
    private MathUtils() {
    }

    /** The value at fraction between start (0) and end (1), e.g. 0.5 between 10 and 20 gives 15. */
    public static int lerp(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
