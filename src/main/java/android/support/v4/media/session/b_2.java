/*
 * Callback interface that a controller receives from a session. a_2 implements it with one-way
 * Binder transactions, and only the four methods declaring RemoteException transact there.
 */
package android.support.v4.media.session;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;

public interface b_2 extends IInterface {
    void G(Bundle bundle);
    void I(ArrayList arrayList);

    void Q0(PlaybackStateCompat playbackStateCompat) throws RemoteException;

    void S0(ParcelableVolumeInfo parcelableVolumeInfo) throws RemoteException;

    void d0(CharSequence charSequence);

    void g0() throws RemoteException;

    void i0(MediaMetadataCompat mediaMetadataCompat) throws RemoteException;
}
