/*
 * Holds the outcome of an application connection: a Status plus the metadata, session id, status
 * text and launch flag, which match the arguments of onApplicationConnected.
 */
package app.cast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class CastStatusResult implements Result {
    public final Status status;
    public final ApplicationMetadata applicationMetadata;
    public final String sessionId;
    public final String applicationStatus;
    public final boolean wasLaunched;

    public CastStatusResult(Status status, ApplicationMetadata applicationMetadata, String sessionId, String applicationStatus, boolean wasLaunched) {
        this.status = status;
        this.applicationMetadata = applicationMetadata;
        this.sessionId = sessionId;
        this.applicationStatus = applicationStatus;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
