package app.hms;

/**
 * Component type cast to when the Huawei billing screen is injected (ContextInjector kind 5).
 */
public interface HmsBillingInjector {
}
