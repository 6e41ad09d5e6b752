// Stands in for o4.ScrollListener of the app's shrunk build: told of a list's scroll progress and
// of reaching its scroll limit.
package o4;

public interface ScrollListener {
    void onScrollLimit(int itemCount, int scrollOffset, int flingDelta, boolean limitReached);

    void onScrollProgress(int currentPosition, int lastPosition, int totalDelta, int current);
}
