/*
 * Lets the ServiceClient base connect to the measurement service by supplying the interface
 * descriptor, the start action, a minimum service version, and a way to turn the returned binder
 * into a callable interface.
 */
package app.measurement;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import app.common.ConnectedCallback;
import app.common.FailedConnectionListener;
import app.common.ServiceClient;

public final class MeasurementServiceClient extends ServiceClient {
    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    public MeasurementServiceClient(int id, Context context, Looper looper, ConnectedCallback callbacks, FailedConnectionListener failedListener) {
        super(id, context, looper, callbacks, failedListener);
    }

    @Override
    public final IInterface toServiceInterface(IBinder iBinder) {
        // Without a binder there is no interface, so null is returned.
        if (iBinder == null) {
            return null;
        }
        // In the same process, Android returns the local implementation, which is used directly if
        // it is an IAppMeasurementService. Any other binder is reached through a
        // MeasurementServiceProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (queryLocalInterface instanceof IAppMeasurementService) {
            return (IAppMeasurementService) queryLocalInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }
}
