package cast;

import android.os.IBinder;

/** A client bound to the Cast service; getService() is the bound interface, or null. */
public class CastClient {
    private final String descriptor;
    /**
     * Volatile, so getService sees a binder set on another thread without locking.
     */
    private volatile CastService service;

    public CastClient(String descriptor) {
        this.descriptor = descriptor;
    }

    /** Called with the service's binder once it is connected, or null once it is gone. */
    public void onServiceBound(IBinder binder) {
        // A null binder clears the service, and getService then returns null.
        service = binder != null ? new CastService(binder, descriptor) : null;
    }

    public CastService getService() {
        return service;
    }
}
