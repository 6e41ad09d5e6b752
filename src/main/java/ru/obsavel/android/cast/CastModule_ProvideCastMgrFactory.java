/*
 * Provider that gets a CastMgr from the CastModule singleton on each get call, using a context
 * taken from the wrapped provider. Unlike CastMgr_Factory, it leaves construction to the module
 * method.
 */
package ru.obsavel.android.cast;

import android.content.Context;

import javax.inject.Provider;

public final class CastModule_ProvideCastMgrFactory implements Provider {
    private final Provider contextProvider;

    private CastModule_ProvideCastMgrFactory(Provider provider) {
        this.contextProvider = provider;
    }

    public static CastModule_ProvideCastMgrFactory create(Provider provider) {
        return new CastModule_ProvideCastMgrFactory(provider);
    }

    public static CastMgr provideCastMgr(Context context) {
        CastMgr mgr = CastModule.INSTANCE.provideCastMgr(context);
        // A null from the module is rejected here, so users of this provider never receive null.
        if (mgr == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return mgr;
    }

    @Override
    public CastMgr get() {
        return provideCastMgr((Context) this.contextProvider.get());
    }
}
