/*
 * Members injector that sets the activity's castMgr field from the wrapped provider, taking a
 * value from the provider on each injectMembers call.
 */
package ru.obsavel.android.cast;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoCastActivity_MembersInjector implements MembersInjector {
    private final Provider castMgrProvider;

    private VideoCastActivity_MembersInjector(Provider provider) {
        this.castMgrProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new VideoCastActivity_MembersInjector(provider);
    }

    public static void injectCastMgr(VideoCastActivity videoCastActivity, CastMgr castMgr) {
        videoCastActivity.castMgr = castMgr;
    }

    /**
     * Untyped bridge for the MembersInjector contract; any argument that is not a
     * VideoCastActivity throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((VideoCastActivity) o);
    }

    public void injectMembers(VideoCastActivity videoCastActivity) {
        injectCastMgr(videoCastActivity, (CastMgr) this.castMgrProvider.get());
    }
}
