package client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * A client bound to a Play services service (app.cast.CastServiceClient): the subclass names the
 * bind action and the interface descriptor and wraps the binder; getService gives the interface
 * once connected (io.sentry.internal.debugmeta.c_2's Cast calls send through it).
 */
public abstract class ServiceClient extends c8.e_2 {
    public final Context context;
    public final Looper looper;
    public final int clientType;
    public final Object clientSettings;
    public final Object connectedListener;
    public final Object failedListener;
    public final int clientFlags;
    /**
     * Guarded by this object's lock; the connection callbacks, disconnect and getService all take
     * it.
     */
    private IInterface service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (ServiceClient.this) {
                // The subclass wraps the binder; a later disconnect callback sets the service back
                // to null.
                service = createServiceInterface(binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (ServiceClient.this) {
                service = null;
            }
        }
    };

    public ServiceClient(Context context, Looper looper, int clientType, Object clientSettings,
            Object connectedListener, Object failedListener, int clientFlags) {
        this.context = context;
        this.looper = looper;
        this.clientType = clientType;
        this.clientSettings = clientSettings;
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
        this.clientFlags = clientFlags;
    }

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract Object[] getFeatures();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    /** Binds to the Play services service; false when there is none to bind to. */
    public boolean connect() {
        // setPackage limits the intent to the Play services package.
        Intent intent = new Intent(getStartServiceAction()).setPackage("com.google.android.gms");
        // Returns false when no service matches. The connection itself arrives later, on the main
        // thread.
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect() {
        synchronized (this) {
            // Cleared first, so getService fails at once, before the unbind takes effect.
            service = null;
        }
        // unbindService throws IllegalArgumentException when this connection was never bound.
        context.unbindService(connection);
    }

    /** The service interface; throws when not connected. */
    public synchronized IInterface getService() throws DeadObjectException {
        // DeadObjectException is a RemoteException, so callers treat not being connected like a
        // dead remote.
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }

    /**
     * Gives the same service interface as getService and throws in the same case.
     */
    @Override
    public IInterface n() throws DeadObjectException {
        return getService();
    }
}
