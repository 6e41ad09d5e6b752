/*
 * execute writes the package name, a Bundle holding only session_id, the default options and a
 * StatusCallback of kind 3 into the parcel from proxy.U0(). That parcel goes to proxy.W0 with code
 * 9. On RemoteException the error goes only to logger.e, and callback is not failed here.
 */
package assetpack;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** Task that notifies the service that a session has failed. */
public final class SessionFailedTask extends remote.RemoteTask {
  public final AssetPackServiceClient extractor;
  public final int sessionId;
  public final tasks.TaskSource callback;

  public SessionFailedTask(
      AssetPackServiceClient extractor, tasks.TaskSource task, int sessionId, tasks.TaskSource callback3) {
    super(task);
    this.extractor = extractor;
    this.sessionId = sessionId;
    this.callback = callback3;
  }

  @Override
  public final void execute() {
    AssetPackServiceClient client = this.extractor;
    try {
      remote.RemoteService service = this.extractor.connection.service;
      String packageName = this.extractor.packageName;
      int id = this.sessionId;
      Bundle bundle = new Bundle();
      bundle.putInt("session_id", id);
      Bundle options = AssetPackServiceClient.defaultOptions();
      StatusCallback statusCallback = new StatusCallback(client, this.callback, 3);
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
      parcel.writeStrongBinder(statusCallback);
      proxy.W0(9, parcel);
    } catch (RemoteException e) {
      AssetPackServiceClient.logger.e(e, "notifySessionFailed");
    }
  }
}
