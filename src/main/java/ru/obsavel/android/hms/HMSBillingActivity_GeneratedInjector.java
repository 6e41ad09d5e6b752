package ru.obsavel.android.hms;

/**
 * Hilt_HMSBillingActivity.inject() casts the activity component to this type, so a component that injects
 * HMSBillingActivity implements it.
 */
public interface HMSBillingActivity_GeneratedInjector {
    /**
     * The component calls this to fill the activity's injected members.
     */
    void injectHMSBillingActivity(HMSBillingActivity hmsBillingActivity);
}
