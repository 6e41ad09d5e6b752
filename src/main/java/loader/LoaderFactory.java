package loader;

/** Builds the loader for a model. */
public interface LoaderFactory {
    /**
     * The loader is built from the analytics event passed in.
     */
    Loader build(AnalyticsEvent event);
}
