/*
 * Carries a target object and a boolean flag to a Runnable whose work depends on kind. Kind 0
 * applies a default data collection setting to the measurement state behind a ConsentHolder. Kind
 * 1 records a connection value on the main thread and passes it on only when it changed. Kind 2
 * forwards the flag directly. Any other kind, including the 3 set by the single-argument
 * constructor, clears the flag.
 */
package app.measurement;

import androidx.media3.ui.AspectRatioFrameLayout;

import util.ThreadUtil;

public final class DispatchRunnable implements Runnable {

    public final Object target;

    /**
     * Not final: kinds 0 to 2 read it, and the default branch of run sets it to false.
     */
    public boolean flag;

    public final int kind;

    public DispatchRunnable(AspectRatioFrameLayout aspectRatioFrameLayout) {
        this.kind = 3;
        this.target = aspectRatioFrameLayout;
    }

    public DispatchRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;

    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                Logger2 logger2;
                // The effective status is sampled before the default is stored, so the later
                // comparison can tell whether storing the flag changed it.
                boolean isDataCollectionEnabled = ((AppMeasurementImpl) ((ConsentHolder)this.target)
                        .appMeasurement)
                        .isDataCollectionEnabled();
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) ((ConsentHolder)this.target)
                        .appMeasurement;
                // A null stored default counts as false, so a first call with flag false takes the
                // already-set log path.
                boolean wasEnabled = appMeasurementImpl.dataCollectionEnabled != null && ((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).dataCollectionEnabled.booleanValue();
                ((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).dataCollectionEnabled = this.flag;
                boolean booleanValue = this.flag;
                if (wasEnabled == booleanValue) {
                    logger2 = ((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).logger;
                    AppMeasurementImpl.requireLogger(logger2);
                    logger2.info.logWithValue("Default data collection state already set to", booleanValue);
                }
                // If the effective status changed, a warning is logged only when it still
                // disagrees with the stored default; if it did not change, the warning is always
                // logged. Example: status false before, flag true and status now true gives no
                // warning, while flag true and status staying false does warn.
                if (((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).isDataCollectionEnabled() != isDataCollectionEnabled) {
                    boolean isDataCollectionEnabled2 = ((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).isDataCollectionEnabled();
                    AppMeasurementImpl appMeasurementImpl2 = (AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement;
                    if (isDataCollectionEnabled2 != (appMeasurementImpl2.dataCollectionEnabled != null && appMeasurementImpl2.dataCollectionEnabled.booleanValue())) {
                        logger2 = ((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).logger;
                        AppMeasurementImpl.requireLogger(logger2);
                        logger2.warning.logWithValues("Default data collection is different than actual status", Boolean.valueOf(this.flag), Boolean.valueOf(isDataCollectionEnabled));
                    }
                } else {
                    logger2 = ((AppMeasurementImpl) ((ConsentHolder)this.target).appMeasurement).logger;
                    AppMeasurementImpl.requireLogger(logger2);
                    logger2.warning.logWithValues("Default data collection is different than actual status", Boolean.valueOf(this.flag), Boolean.valueOf(isDataCollectionEnabled));
                }
                ((ConsentHolder)this.target).finishConsentUpdate();
                break;
            case 1:
                com.bumptech.glide.manager.p_2 connectivityRequest = (com.bumptech.glide.manager.p_2)this.target;
                boolean connected = this.flag;
                // Requires the main thread before the stored value is read or replaced.
                ThreadUtil.assertMainThread();
                com.bumptech.glide.manager.q_2 connectivityMonitorImpl = (com.bumptech.glide.manager.q_2) connectivityRequest.b;
                boolean wasConnected = connectivityMonitorImpl.a;
                connectivityMonitorImpl.a = connected;
                // b.a(connected) runs only when the stored value actually changes, so repeated
                // equal reports go no further.
                if (wasConnected != connected) {
                    connectivityMonitorImpl.b.a(connected);
                    break;
                }
                break;
            case 2:
                ((com.bumptech.glide.manager.s_2)this.target).b.a(this.flag);
                break;
            default:
                this.flag = false;
                AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout)this.target;
                int i = AspectRatioFrameLayout.d;
                aspectRatioFrameLayout.getClass();
                return;
        }
    }
}
