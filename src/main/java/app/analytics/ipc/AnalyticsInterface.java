/*
 * Marker binder interface shared by the analytics proxy and stub.
 */
package app.analytics.ipc;

import android.os.IInterface;

public interface AnalyticsInterface extends IInterface {
}
