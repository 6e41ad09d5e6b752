package app.update;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class UpdateProviderStub extends Binder implements UpdateProvider
{
    /**
     * The binder must be non-null; null throws NullPointerException on the first call.
     */
    public static UpdateProvider asInterface(IBinder binder)
    {
        // Must equal the descriptor the local Binder was attached with, or queryLocalInterface
        // returns null.
        String descriptor = "ru.vk.store.provider.appupdate.AppUpdateProvider";

        // A same-process caller gets its own object back; any other caller gets an UpdateProviderProxy.
        IInterface iface = binder.queryLocalInterface(descriptor);
        if (iface != null && iface instanceof UpdateProvider)
            return (UpdateProvider) iface;

        return new UpdateProviderProxy(binder);
    }
}
