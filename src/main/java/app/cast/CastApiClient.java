package app.cast;

import apicall.AnalyticsEvent;
import apicall.CallBuilder;

import android.content.Context;

import api.ApiClient;
import api.ApiOptions;
import api.ApiSettings;
import api.ClientKey;
import app.reporting.TaggedHolder;
import builders.ApiClientBuilder;
import castsdk.CastFeatures;
import feature.ApiFeature;
import tasks.PendingTask;

/**
 * Client for the Cast API, registered under the name "CastApi.API".
 */
public final class CastApiClient extends ApiClient {
    public static final TaggedHolder castApi;

    static {
        ClientKey callbacks = new ClientKey();
        ApiClientBuilder listener = new ApiClientBuilder(11);
        castApi = new TaggedHolder("CastApi.API", listener, callbacks);
    }

    /**
     * Builds a retryable remote call for the given params that needs the call feature and has
     * method key 8425.
     */
    public final PendingTask getDevices(String[] params) {
        CallBuilder builder = AnalyticsEvent.newBuilder();
        builder.remoteCall = new io.sentry.internal.debugmeta.c_2(21, this, params, false);
        builder.features = new ApiFeature[]{CastFeatures.callFeature};
        builder.retryable = true;
        builder.autoResolve = false;
        builder.methodKey = 8425;
        // Request type 0 is passed to doCall together with the built call.
        return doCall(0, builder.build());
    }

    public CastApiClient(Context context, TaggedHolder api, ApiOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }
}
