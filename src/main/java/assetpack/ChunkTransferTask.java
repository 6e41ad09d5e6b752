/*
 * execute sends one of two chunk requests, chosen by kind. Both paths build a Bundle of session
 * id, module name, slice id and chunk number. Each then writes the package name, that bundle, the
 * default options and a StatusCallback binder into the parcel from proxy.U0() and passes it to
 * proxy.W0. Kind 0 uses code 6 and callback kind 2; any other kind uses code 11 and callback kind
 * 1.
 */
package assetpack;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Task that notifies the service of a transferred chunk (kind 0) or requests a chunk's file
 * descriptor.
 */
public final class ChunkTransferTask extends remote.RemoteTask {
  public final int kind;
  public final AssetPackServiceClient extractor;
  public final int sessionId;
  public final String moduleName;
  public final String sliceId;
  public final int chunkNumber;
  /**
   * Handed to the StatusCallback; on the non-zero path it is also failed directly when the remote
   * call throws.
   */
  public final tasks.TaskSource callback;

  public ChunkTransferTask(
      AssetPackServiceClient extractor,
      tasks.TaskSource task,
      int sessionId,
      String moduleName,
      String sliceId,
      int chunkNumber,
      tasks.TaskSource callback,
      int kind) {
    // task goes to the superclass and is separate from callback.
    super(task);
    this.kind = kind;
    this.extractor = extractor;
    this.sessionId = sessionId;
    this.moduleName = moduleName;
    this.sliceId = sliceId;
    this.chunkNumber = chunkNumber;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    int kind = this.kind;
    AssetPackServiceClient extractor = this.extractor;
    int sessionId = this.sessionId;
    String moduleName = this.moduleName;
    String sliceId = this.sliceId;
    int chunkNumber = this.chunkNumber;
    tasks.TaskSource callback = this.callback;
    switch (kind) {
      case 0:
        try {
          remote.RemoteService service = extractor.connection.service;
          String packageName = extractor.packageName;
          Bundle bundle = new Bundle();
          bundle.putInt("session_id", sessionId);
          bundle.putString("module_name", moduleName);
          bundle.putString("slice_id", sliceId);
          bundle.putInt("chunk_number", chunkNumber);
          Bundle options = AssetPackServiceClient.defaultOptions();
          StatusCallback statusCallback = new StatusCallback(extractor, callback, 2);
          remote.RemoteServiceProxy proxy = (remote.RemoteServiceProxy) service;
          Parcel parcel = proxy.U0();
          parcel.writeString(packageName);
          int parcelFlag = remote.ParcelFlags.flag;
          // The 1 written before each Bundle marks it non-null, as AIDL-generated stubs expect, so
          // this write order must match the receiver's.
          parcel.writeInt(1);
          bundle.writeToParcel(parcel, 0);
          parcel.writeInt(1);
          options.writeToParcel(parcel, 0);
          parcel.writeStrongBinder(statusCallback);
          proxy.W0(6, parcel);
          return;
        } catch (RemoteException e) {
          // Kind 0 only passes the RemoteException to logger.e and leaves callback untouched.
          AssetPackServiceClient.logger.e(e, "notifyChunkTransferred");
          return;
        }
      default:
        try {
          remote.RemoteService service = extractor.connection.service;
          String packageName = extractor.packageName;
          Bundle bundle2 = new Bundle();
          bundle2.putInt("session_id", sessionId);
          bundle2.putString("module_name", moduleName);
          bundle2.putString("slice_id", sliceId);
          bundle2.putInt("chunk_number", chunkNumber);
          Bundle options = AssetPackServiceClient.defaultOptions();
          StatusCallback statusCallback2 = new StatusCallback(extractor, callback, 1);
          remote.RemoteServiceProxy proxy = (remote.RemoteServiceProxy) service;
          Parcel parcel = proxy.U0();
          parcel.writeString(packageName);
          int parcelFlag = remote.ParcelFlags.flag;
          parcel.writeInt(1);
          bundle2.writeToParcel(parcel, 0);
          parcel.writeInt(1);
          options.writeToParcel(parcel, 0);
          parcel.writeStrongBinder(statusCallback2);
          // Apart from the callback kind, code 11 here versus 6 above is all that tells the two
          // requests apart.
          proxy.W0(11, parcel);
          return;
        } catch (RemoteException e2) {
          AssetPackServiceClient.logger.d("getChunkFileDescriptor(%s, %s, %d, session=%d)", moduleName, sliceId, chunkNumber, sessionId);
          // Unlike kind 0, this path completes callback with a RuntimeException wrapping the
          // RemoteException.
          callback.setException(new RuntimeException(e2));
          return;
        }
    }
  }
}
