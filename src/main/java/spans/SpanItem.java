package spans;

/** An item that spans every column of a staggered grid, kept by its adapter position. */
public class SpanItem {
    /**
     * Defaults to 0, the first position, until set.
     */
    public int position;
}
