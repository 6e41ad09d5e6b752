/*
 * Callback surface for events from a remote cast device controller;
 * CastDeviceControllerListenerStub decodes each incoming transaction and calls one of these
 * methods.
 */
package app.cast;

import android.os.IInterface;

import com.google.android.gms.cast.ApplicationMetadata;

public interface CastDeviceControllerListener extends IInterface {
    void onApplicationConnected(ApplicationMetadata metadata, String sessionId, String applicationStatus, boolean wasLaunched);

    void onApplicationStopped(int reason);

    void onChannelMessage(com.google.android.gms.cast.internal.zzab listItemClickListener);

    void onDeviceStatus(com.google.android.gms.cast.internal.zza statusEvent);

    void onDisconnected(int reason);

    void onError(int errorCode);

    void onInitialized();

    void onMessageData(String namespace, byte[] data);

    /**
     * Parameters come as status then requestId, the reverse of the order the stub reads them from
     * the parcel.
     */
    void onMessageSent(int status, long requestId);

    void onRequestCompleted(long requestId);

    void onRequestStatus(int status);

    void onStandbyChanged(int state);

    void onStatusReceived(int statusCode);

    void onStringMessage(String namespace, String message);

    void onStopped(int reason);
}
