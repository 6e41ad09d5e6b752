/*
 * execute runs one of two pack calls, chosen by kind. Kind 0 treats payload as a List of module
 * names, wraps each in a Bundle under module_name and writes them as a typed list, with the
 * default options and a StatusCallback, under code 14. Any other kind converts payload, a HashMap,
 * with toBundle and writes it with a SyncCallback under code 5, without options. If payload's type
 * does not match kind, the cast throws ClassCastException.
 */
package assetpack;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Task that cancels pack downloads (kind 0) or syncs packs with the service. */
public final class PackTask extends remote.RemoteTask {
  public final int kind;
  public final AssetPackServiceClient extractor;
  public final Object payload;
  public final tasks.TaskSource callback;

  public PackTask(
      AssetPackServiceClient extractor,
      tasks.TaskSource callback1,
      Object payload,
      tasks.TaskSource callback,
      int kind) {
    // callback1 goes to the superclass; callback is the one given to the remote callbacks.
    super(callback1);
    this.kind = kind;
    this.extractor = extractor;
    this.payload = payload;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    int kind = this.kind;
    Object payload = this.payload;
    AssetPackServiceClient extractor = this.extractor;
    tasks.TaskSource callback = this.callback;
    switch (kind) {
      case 0:
        List list = (List) payload;
        // Presized to the list; an empty list still sends an empty typed list.
        ArrayList arrayList = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          String str = (String) iterator.next();
          Bundle bundle = new Bundle();
          bundle.putString("module_name", str);
          arrayList.add(bundle);
        }
        try {
          remote.RemoteService service = extractor.connection.service;
          String packageName = extractor.packageName;
          Bundle options = AssetPackServiceClient.defaultOptions();
          StatusCallback listener = new StatusCallback(extractor, callback, 0);
          remote.RemoteServiceProxy proxy = (remote.RemoteServiceProxy) service;
          Parcel parcel = proxy.U0();
          parcel.writeString(packageName);
          parcel.writeTypedList(arrayList);
          int parcelFlag = remote.ParcelFlags.flag;
          parcel.writeInt(1);
          options.writeToParcel(parcel, 0);
          parcel.writeStrongBinder(listener);
          proxy.W0(14, parcel);
          return;
        } catch (RemoteException e) {
          // Kind 0 hands the error and list to logger.e and leaves callback untouched.
          AssetPackServiceClient.logger.e(e, "cancelDownloads(%s)", list);
          return;
        }
      default:
        try {
          remote.RemoteService service = extractor.connection.service;
          String packageName = extractor.packageName;
          Bundle versions = AssetPackServiceClient.toBundle((HashMap) payload);
          SyncCallback listener2 = new SyncCallback(extractor, callback, 0);
          remote.RemoteServiceProxy proxy = (remote.RemoteServiceProxy) service;
          Parcel parcel = proxy.U0();
          parcel.writeString(packageName);
          int parcelFlag = remote.ParcelFlags.flag;
          parcel.writeInt(1);
          versions.writeToParcel(parcel, 0);
          parcel.writeStrongBinder(listener2);
          proxy.W0(5, parcel);
          return;
        } catch (RemoteException e2) {
          AssetPackServiceClient.logger.e(e2, "syncPacks");
          // Unlike kind 0, this path also fails callback with a RuntimeException wrapping the
          // RemoteException.
          callback.setException(new RuntimeException(e2));
          return;
        }
    }
  }
}
