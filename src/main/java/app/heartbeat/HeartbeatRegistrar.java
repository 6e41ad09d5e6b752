/*
 * Factory whose create() builds one of two objects from a LazyInitializer, chosen by kind. Kind 0
 * builds a HeartbeatController; any other value returns what FirebaseMessagingRegistrar.a gives
 * for the key and initializer.
 */
package app.heartbeat;

import android.content.Context;

import agent.UserAgentSource;

import appinfo.AppInstance;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import container.LazyInitializer;

import db.InstanceFactory;
import db.QualifiedKey;

import java.util.concurrent.Executor;

public final class HeartbeatRegistrar implements InstanceFactory {
    public final int kind;
    public final QualifiedKey key;

    public HeartbeatRegistrar(QualifiedKey qualifiedKey, int kind) {
        this.kind = kind;
        this.key = qualifiedKey;
    }

    @Override
    public final Object create(LazyInitializer lazyInitializer) {
        switch (this.kind) {
            case 0:
                // The controller gets the Context, the AppInstance storage key, every
                // DefaultPlayerHooks entry as its agents set, a deferred UserAgentSource provider,
                // and the executor qualified by key.
                return new HeartbeatController((Context) lazyInitializer.get(Context.class), ((AppInstance) lazyInitializer.get(AppInstance.class)).getStorageKey(), lazyInitializer.getAll(DefaultPlayerHooks.class), lazyInitializer.getProvider(UserAgentSource.class), (Executor) lazyInitializer.getQualified(this.key));
            default:
                return FirebaseMessagingRegistrar.a(this.key, lazyInitializer);
        }
    }
}
