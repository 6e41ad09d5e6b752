/*
 * Abstract binder base for implementing the analytics interface in-process.
 */
package app.analytics.ipc;

import android.os.Binder;

public abstract class AnalyticsStub extends Binder implements AnalyticsInterface {
    public static final int DEFAULT_TRANSACTION = 0;
}
