// Stands in for the Cast SDK's internal remote call that fetches named dictionaries (obfuscated
// u3.h_2), e.g. the status codes of app session errors. No Cast service answers here, so the call
// gives an empty bundle (app/core2/MultiHandler).
package u3;

import android.os.Bundle;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2 implements RemoteCall<Object, TaskCompletionSource<Bundle>> {
    public final v7.r_2 client;
    public final String[] names;

    public h_2(v7.r_2 client, String[] names) {
        this.client = client;
        this.names = names;
    }

    @Override
    public void accept(Object service, TaskCompletionSource<Bundle> source) {
        source.setResult(new Bundle());
    }
}
