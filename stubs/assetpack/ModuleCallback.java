// Stands in for Play asset delivery's callback binder (internal to the assetpacks library) that
// receives the reply to a module-completed report, tied to its session, module and status.
package assetpack;

import android.os.Binder;

import tasks.TaskSource;

public final class ModuleCallback extends Binder {
    public final AssetPackServiceClient client;
    public final TaskSource task;
    public final int sessionId;
    public final String moduleName;
    public final int status;

    public ModuleCallback(AssetPackServiceClient client, TaskSource task, int sessionId, String moduleName, int status) {
        this.client = client;
        this.task = task;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.status = status;
    }
}
