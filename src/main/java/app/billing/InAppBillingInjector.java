package app.billing;

/**
 * Component type cast to when the Google Play billing screen is injected (ContextInjector kind 6);
 * the activity component implements it.
 */
public interface InAppBillingInjector {
}
