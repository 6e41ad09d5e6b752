/*
 * execute writes the package name, a Bundle with session_id and module_name, the default options
 * and a ModuleCallback binder into the parcel from proxy.U0(). That parcel is passed to proxy.W0
 * with code 7. On RemoteException the error goes only to logger.e, and callback is not failed
 * here.
 */
package assetpack;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** Task that notifies the service that a module has been completed. */
public final class ModuleCompletedTask extends remote.RemoteTask {
  public final AssetPackServiceClient extractor;
  public final int sessionId;
  public final String moduleName;
  public final tasks.TaskSource callback;
  /**
   * Not sent in the bundle; it only travels to ModuleCallback along with the session id and module
   * name.
   */
  public final int status;

  public ModuleCompletedTask(
      AssetPackServiceClient extractor,
      tasks.TaskSource task,
      int sessionId,
      String moduleName,
      tasks.TaskSource callback,
      int status) {
    super(task);
    this.extractor = extractor;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.callback = callback;
    this.status = status;
  }

  @Override
  public final void execute() {
    AssetPackServiceClient client = this.extractor;
    try {
      remote.RemoteService service = this.extractor.connection.service;
      String packageName = this.extractor.packageName;
      int id = this.sessionId;
      String module = this.moduleName;
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", id);
      bundle.putString("module_name", module);
      Bundle options = AssetPackServiceClient.defaultOptions();
      ModuleCallback moduleCallback =
          new ModuleCallback(client, this.callback, this.sessionId, this.moduleName, this.status);
      remote.RemoteServiceProxy proxy = (remote.RemoteServiceProxy) service;
      Parcel parcel = proxy.U0();
      parcel.writeString(packageName);
      int parcelFlag = remote.ParcelFlags.flag;
      // The 1 before each Bundle marks it non-null, as AIDL-generated stubs expect; the write
      // order must match the receiver's.
      parcel.writeInt(1);
      bundle.writeToParcel(parcel, 0);
      parcel.writeInt(1);
      options.writeToParcel(parcel, 0);
      parcel.writeStrongBinder(moduleCallback);
      proxy.W0(7, parcel);
    } catch (RemoteException e) {
      AssetPackServiceClient.logger.e(e, "notifyModuleCompleted");
    }
  }
}
