/*
 * Decodes Binder transactions from the cast device controller into calls on the
 * CastDeviceControllerListener methods, which subclasses implement. Each transaction code from 1
 * to 15 maps to one method; its arguments are read from the parcel in a fixed order that must
 * match the sender's layout, f0_2.d is called on the parcel once reading is done, and only then is
 * the listener method invoked. Codes outside that range return false.
 */
package app.cast;

import android.os.Parcel;

import binder.BinderStub;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.internal.cast.f0_2;

public abstract class CastDeviceControllerListenerStub extends BinderStub implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener", 1);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        // Case numbers are the transaction codes; renumbering them changes which method a given
        // incoming call reaches.
        switch (i) {
            case 1:
                int reason = parcel.readInt();
                f0_2.d(parcel);
                onDisconnected(reason);
                return true;
            case 2:
                // Metadata is read first, then two strings, then the flag; swapping these reads
                // would misread every later field.
                ApplicationMetadata metadata = (ApplicationMetadata) f0_2.a(parcel, ApplicationMetadata.CREATOR);
                String sessionId = parcel.readString();
                String applicationStatus = parcel.readString();
                // The flag travels as an int: any nonzero value, for example 5, yields true, and
                // only 0 yields false.
                boolean z = false;
                if (parcel.readInt() != 0) {
                    z = true;
                }
                f0_2.d(parcel);
                onApplicationConnected(metadata, sessionId, applicationStatus, z);
                return true;
            case 3:
                int statusCode = parcel.readInt();
                f0_2.d(parcel);
                onStatusReceived(statusCode);
                return true;
            case 4:
                // The payload of this transaction is read but not passed on
                parcel.readString();
                parcel.readDouble();
                int ignored = f0_2.a;
                parcel.readInt();
                f0_2.d(parcel);
                onInitialized();
                return true;
            case 5:
                String namespace = parcel.readString();
                String message = parcel.readString();
                f0_2.d(parcel);
                onStringMessage(namespace, message);
                return true;
            case 6:
                String dataNamespace = parcel.readString();
                byte[] data = parcel.createByteArray();
                f0_2.d(parcel);
                onMessageData(dataNamespace, data);
                return true;
            case 7:
                int stopReason = parcel.readInt();
                f0_2.d(parcel);
                onStopped(stopReason);
                return true;
            case 8:
                int errorCode = parcel.readInt();
                f0_2.d(parcel);
                onError(errorCode);
                return true;
            case 9:
                int standbyState = parcel.readInt();
                f0_2.d(parcel);
                onStandbyChanged(standbyState);
                return true;
            case 10:
                // The leading string is read only to move past it; the listener does not receive
                // it.
                parcel.readString();
                // The long is read before the int, so a request id of 42 followed by status 0
                // becomes onMessageSent(0, 42).
                long sentRequestId = parcel.readLong();
                int sentStatus = parcel.readInt();
                f0_2.d(parcel);
                onMessageSent(sentStatus, sentRequestId);
                return true;
            case 11:
                // As in case 10, the leading string is consumed and dropped before the request id
                // is read.
                parcel.readString();
                long completedRequestId = parcel.readLong();
                f0_2.d(parcel);
                onRequestCompleted(completedRequestId);
                return true;
            case 12:
                com.google.android.gms.cast.internal.zza statusEvent = (com.google.android.gms.cast.internal.zza) f0_2.a(parcel, com.google.android.gms.cast.internal.zza.CREATOR);
                f0_2.d(parcel);
                onDeviceStatus(statusEvent);
                return true;
            case 13:
                com.google.android.gms.cast.internal.zzab listItemClickListener = (com.google.android.gms.cast.internal.zzab) f0_2.a(parcel, com.google.android.gms.cast.internal.zzab.CREATOR);
                f0_2.d(parcel);
                onChannelMessage(listItemClickListener);
                return true;
            case 14:
                int appStopReason = parcel.readInt();
                f0_2.d(parcel);
                onApplicationStopped(appStopReason);
                return true;
            case 15:
                int requestStatus = parcel.readInt();
                f0_2.d(parcel);
                onRequestStatus(requestStatus);
                return true;
            // Unknown codes read nothing from the parcel and report the transaction as not
            // handled.
            default:
                return false;
        }
    }
}
