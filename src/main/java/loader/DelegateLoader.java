package loader;

/** A loader that takes its data from source; kind says which data. */
public class DelegateLoader implements Loader {
    public final int kind;
    public final LoaderSource source;

    /**
     * Both fields are final, so kind and source are fixed for the loader's lifetime.
     */
    public DelegateLoader(int kind, LoaderSource source) {
        this.kind = kind;
        this.source = source;
    }
}
