/*
 * Records heartbeats and builds their report payload from a store reached through LazyHolder.
 * getHeartbeatCode works on the caller's thread. Payload building and recording run as
 * HeartbeatPayloadTask kinds 0 and 1 on the executor, and every path locks this controller while
 * using the store.
 */
package app.heartbeat;

import android.content.Context;
import android.os.Build;

import compat.UserCompat;

import db.LazyHolder;
import db.StorageSupplier;

import deferred.DeferredProvider;

import result.ResultTask;

import taskutil.TaskHelper;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController implements HeartbeatSource, RemoteProxy {
    public final Set agents;
    public final Executor executor;
    public final LazyHolder store;
    public final DeferredProvider userAgentProvider;
    public final Context context;

    public HeartbeatController(Context context, String storageKey, Set set, DeferredProvider deferredProvider, Executor executor) {
        this.store = new LazyHolder(new StorageSupplier(context, 1, storageKey));
        this.agents = set;
        this.executor = executor;
        this.userAgentProvider = deferredProvider;
        this.context = context;
    }

    @Override
    public final synchronized int getHeartbeatCode() {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        RemoteInterface remoteInterface = (RemoteInterface) this.store.get();
        // Returns 3, after calling markSent, when isDue holds for now; otherwise returns 1.
        if (remoteInterface.isDue(currentTimeMillis)) {
            remoteInterface.markSent();
            return 3;
        }
        return 1;
    }

    @Override
    public final ResultTask buildPayloadTask() {
        // On API 24+ while isUserUnlocked reports false, the store is skipped and a task already
        // completed with "" is returned.
        if (Build.VERSION.SDK_INT >= 24 && !UserCompat.isUserUnlocked(this.context)) {
            return TaskHelper.completed("");
        }
        return TaskHelper.callAsync(this.executor, new HeartbeatPayloadTask(this, 0));
    }

    @Override
    public final void recordHeartbeatAsync() {
        // With no agents, or on API 24+ while the user is locked, no recording runs; none of the
        // task objects made here is returned.
        if (this.agents.size() <= 0) {
            TaskHelper.completed(null);
        } else if (Build.VERSION.SDK_INT < 24 || UserCompat.isUserUnlocked(this.context)) {
            TaskHelper.callAsync(this.executor, new HeartbeatPayloadTask(this, 1));
        } else {
            TaskHelper.completed(null);
        }
    }
}
