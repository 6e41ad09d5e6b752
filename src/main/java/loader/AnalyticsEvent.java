package loader;

/** The model a loader is built for. */
public interface AnalyticsEvent {
}
