/*
 * Runs one of two deferred jobs through the TaskBase scheduler, chosen by kind. Kind 0 makes the
 * target SessionTracker check the session and then stamps the last run time on the status tracker.
 * Any other kind starts an upload on the target UploadTask.
 */
package app.measurement;

import android.os.SystemClock;

public final class DelayedRunnable extends TaskBase {

    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, TaskScheduler taskScheduler, int kind) {
        super(taskScheduler);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                SessionTracker sessionTracker = (SessionTracker) this.target;
                MeasurementComponent parent = (MeasurementComponent) sessionTracker.owner;
                parent.prepare();
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) parent.appMeasurement;
                // getClass() on the clock throws if it is null; the time itself comes from
                // SystemClock.elapsedRealtime(), read separately for the session check and the
                // last-run stamp, so the two values can differ slightly.
                appMeasurementImpl.clock.getClass();
                sessionTracker.checkSession(SystemClock.elapsedRealtime(), false, false);
                StatusTracker statusTracker = appMeasurementImpl.getStatusTracker();
                appMeasurementImpl.clock.getClass();
                statusTracker.setLastRunTime(SystemClock.elapsedRealtime());
                return;
            default:
                UploadTask uploadTask = (UploadTask) this.target;
                uploadTask.prepareUpload();
                Logger2 logger = ((AppMeasurementImpl) uploadTask.appMeasurement).logger;
                AppMeasurementImpl.requireLogger(logger);
                logger.info.log("Starting upload from DelayedRunnable");
                uploadTask.uploader.upload();
                return;
        }
    }
}
