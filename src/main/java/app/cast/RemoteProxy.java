package app.cast;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The Cast service's IBundleCallback (com.google.android.gms.cast.internal.IBundleCallback): the
 * service answers a call with a bundle (app.cast.BundleCallbackStub receives it).
 */
public interface RemoteProxy extends IInterface {
    /**
     * Called by the service with its answer; the bundle is the whole result.
     */
    void onBundleReceived(Bundle bundle);
}
