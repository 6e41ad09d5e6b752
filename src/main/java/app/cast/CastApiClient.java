/*
 * Client for the cast API: a static Api descriptor identifies it, and getDevices builds and
 * submits one request.
 */
package app.cast;

import a8.e0_2;
import a8.m_2;

import android.content.Context;

import builders.ApiClientBuilder;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import e9.p_2;

public final class CastApiClient extends z7.i_2 {
    /**
     * Built once when the class loads, pairing a new ClientKey with an ApiClientBuilder created
     * with 11.
     */
    public static final Api castApi;

    static {
        Api.ClientKey callbacks = new Api.ClientKey();
        ApiClientBuilder listener = new ApiClientBuilder(11);
        castApi = new Api("CastApi.API", listener, callbacks);
    }

    /**
     * Builds the request around a callback object holding this client and params, requires the zzd
     * feature, and returns whatever c gives back for it with 0.
     */
    public final p_2 getDevices(String[] params) {
        m_2 builder = e0_2.a();
        builder.a = new io.sentry.internal.debugmeta.c_2(21, this, params, false);
        builder.d = new Feature[]{com.google.android.gms.cast.zzax.zzd};
        builder.b = true;
        builder.c = false;
        builder.e = 8425;
        return c(0, builder.a());
    }

    public CastApiClient(Context context, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }
}
