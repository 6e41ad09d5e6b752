// Stands in for Play asset delivery's callback binder (internal to the assetpacks library) that
// receives a status-call reply; kind tells which call it answers and completes the caller's task.
package assetpack;

import android.os.Binder;

import tasks.TaskSource;

public final class StatusCallback extends Binder {
    public final AssetPackServiceClient client;
    public final TaskSource task;
    public final int kind;

    public StatusCallback(AssetPackServiceClient client, TaskSource task, int kind) {
        this.client = client;
        this.task = task;
        this.kind = kind;
    }
}
