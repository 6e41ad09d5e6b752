/*
 * Runs one of two jobs against service.a, an AppMeasurementImpl, for the stored callback. Kind 0
 * initializes and resets its ServiceEventManager, then submits an AppMetadataTask built from newly
 * created app metadata and the callback. Any other kind hands the callback and the current data
 * collection flag to the service logger.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceRunnable implements Runnable {
    public final com.google.android.gms.internal.measurement.k0_2 callback;
    public final int kind;
    public final AppMeasurementDynamiteService service;

    public ServiceRunnable(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.k0_2 callback, int kind) {
        this.kind = kind;
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ServiceEventManager serviceEventManager = service.a.getServices();
                com.google.android.gms.internal.measurement.k0_2 callback = this.callback;
                serviceEventManager.initialize();
                serviceEventManager.reset();
                AppMetadata createAppMetadata = serviceEventManager.createAppMetadata(false);
                serviceEventManager.submit(new AppMetadataTask(serviceEventManager, createAppMetadata, callback, 7, false));
                return;
            default:
                ServiceLogger serviceLogger = service.a.serviceLogger;
                AppMeasurementImpl.requireServiceLogger(serviceLogger);
                com.google.android.gms.internal.measurement.k0_2 receiver = this.callback;
                AppMeasurementImpl appMeasurementImpl = service.a;
                // A null data collection setting is passed as false.
                serviceLogger.onDataCollectionChanged(receiver, appMeasurementImpl.dataCollectionEnabled != null && appMeasurementImpl.dataCollectionEnabled);
        }
    }
}
