/*
 * Connects to the remote cast service through ServiceClient, supplying the bind action, interface
 * descriptor, required features and minimum service version, and wrapping the returned binder in a
 * CastServiceProxy.
 */
package app.cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ServiceClient;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class CastServiceClient extends ServiceClient {
    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // When the binder lives in this process, queryLocalInterface returns the local object,
        // which is reused if it is already a CastServiceProxy; otherwise a new proxy wraps the
        // remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
        if (queryLocalInterface instanceof CastServiceProxy) {
            return (CastServiceProxy) queryLocalInterface;
        }
        // The descriptor here, in queryLocalInterface and in getServiceDescriptor must stay
        // identical.
        return new CastServiceProxy(iBinder, "com.google.android.gms.cast.internal.ICastService", 0);
    }

    @Override
    public final Feature[] getFeatures() {
        return com.google.android.gms.cast.zzax.zzn;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    public CastServiceClient(Context context, Looper looper, int clientType, ClientSettings clientSettings, ConnectionCallbacks connectedListener, OnConnectionFailedListener failedListener, int clientFlags) {
        super(context, looper, clientType, clientSettings, connectedListener, failedListener, clientFlags);
    }
}
