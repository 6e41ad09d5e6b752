package loader;

/** Where a loader takes its data from; kind says which source it is. */
public class LoaderSource {
    /**
     * Final, so a source's kind never changes after construction.
     */
    public final int kind;

    public LoaderSource(int kind) {
        this.kind = kind;
    }
}
