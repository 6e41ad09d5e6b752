/*
 * Dagger-style provider that builds a new CastMgr from the context provider on every get call.
 * create wraps the context provider, and newInstance constructs the manager directly for callers
 * that already hold a context.
 */
package ru.obsavel.android.cast;

import android.content.Context;

import javax.inject.Provider;

public final class CastMgr_Factory implements Provider {
    private final Provider contextProvider;

    private CastMgr_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static CastMgr_Factory create(Provider provider) {
        return new CastMgr_Factory(provider);
    }

    public static CastMgr newInstance(Context context) {
        return new CastMgr(context);
    }

    @Override
    public CastMgr get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
