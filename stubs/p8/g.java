// Stands in for Play services' obfuscated status callback p8.g (an IStatusCallback.Stub): the
// service answers through it with a Status, which completes the task: null on success, an
// ApiException otherwise (app/core2/MultiHandler).
package p8;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public class g extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";

    public final r8.b_2 client;
    private final TaskCompletionSource<Object> source;

    @SuppressWarnings("unchecked")
    public g(r8.b_2 client, TaskCompletionSource<?> source) {
        this.client = client;
        this.source = (TaskCompletionSource<Object>) source;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Status status = data.readInt() != 0 ? Status.CREATOR.createFromParcel(data) : null;
        if (status != null && status.isSuccess()) {
            source.trySetResult(null);
        } else {
            source.trySetException(new ApiException(status != null ? status : Status.RESULT_INTERNAL_ERROR));
        }
        return true;
    }
}
