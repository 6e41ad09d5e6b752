package ru.obsavel.android.modules.billing;

/**
 * Hilt_InAppBillingActivity.inject() casts the activity component to this type, so a component that injects
 * InAppBillingActivity implements it.
 */
public interface InAppBillingActivity_GeneratedInjector {
    /**
     * The component calls this to fill this billing activity's members.
     */
    void injectInAppBillingActivity(InAppBillingActivity inAppBillingActivity);
}
