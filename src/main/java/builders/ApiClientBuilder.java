package builders;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the client of an Api by kind. Kind 11 (app.cast.CastApiClient's "CastApi.API"): the Cast
 * service client, as the Cast SDK builds it.
 */
public final class ApiClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object> {
    public final int kind;

    public ApiClientBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Any other kind falls back to the base builder.
        if (kind == 11) {
            // The options are not passed to this client.
            return new com.google.android.gms.cast.internal.zzo(context, looper, clientSettings, connectionCallbacks, failedListener);
        }
        // The base builder is used for every kind but 11.
        return super.buildClient(context, looper, clientSettings, options, connectionCallbacks, failedListener);
    }
}
