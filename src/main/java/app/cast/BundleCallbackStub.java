/*
 * Receives one Bundle from a remote caller over Binder and completes a TaskSource with it.
 * onTransact unpacks transaction code 1 and hands the Bundle to onBundleReceived, which calls
 * setResult on the callback stored by a constructor.
 */
package app.cast;

import android.os.Bundle;
import android.os.Parcel;

import api.CallbackInfo;
import binder.BinderStub;
import com.google.android.gms.internal.cast.f0_2;
import tasks.TaskSource;

import j$.util.Objects;

public final class BundleCallbackStub extends BinderStub implements RemoteProxy {
    public int mode;
    /**
     * Set only by the argument constructors; the no-argument constructor leaves it null, so a
     * transaction arriving before it is set has no callback to complete.
     */
    public TaskSource callback;

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback", 1);
    }

    public BundleCallbackStub(CastApiClient castApiClient, TaskSource taskSource, int mode) {
        this();
        this.mode = mode;
        callback = taskSource;
    }

    public BundleCallbackStub(CastApiClient castApiClient, TaskSource taskSource) {
        this();
        // Unlike the three-argument constructor, this one rejects a null client; the client itself
        // is not stored.
        Objects.requireNonNull(castApiClient);
        mode = 0;
        callback = taskSource;
    }

    @Override
    public final void onBundleReceived(Bundle bundle) {
        // All three branches call setResult with the same bundle; mode only selects which branch
        // runs.
        switch (mode) {
            case 0:
                callback.setResult(bundle);
                return;
            case 1:
                callback.setResult(bundle);
                break;
            default:
                callback.setResult(bundle);
                return;
        }
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) f0_2.a(parcel, Bundle.CREATOR);
        CallbackInfo callbackInfo = (CallbackInfo) f0_2.a(parcel, CallbackInfo.CREATOR);
        f0_2.d(parcel);
        onBundleReceived(bundle);
        return true;
    }
}
