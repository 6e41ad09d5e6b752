// Stands in for io.sentry.w0_2 of the app's shrunk build: Sentry's IScope, as the scope callbacks
// of io.sentry.k5_2 use it: l sets the replay id, H runs a callback with the scope's transaction.
package io.sentry;

import androidx.activity.result.ActivityResultCallback;

public interface w0_2 {
    void l(io.sentry.protocol.v_2 replayId);

    void H(ActivityResultCallback<Object> callback);
}
