/*
 * Forwards session commands to a remote binder as blocking transactions. Each transacting method
 * writes the session interface token and any argument into a request Parcel, sends it through a
 * with a reply Parcel, and calls readException on the reply so that an exception raised remotely
 * is rethrown here. Q and t send a callback's binder, c, stop and y0 send only the token, and o0
 * also decodes a PlaybackStateCompat from the reply. Each of these needs a to be set and recycles
 * both parcels in finally, whatever the outcome.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

public final class c_2 implements d_2 {
    /**
     * Remote session binder returned by asBinder and used by each transacting method, so it has to
     * be assigned before any of them runs.
     */
    public IBinder a;

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    /**
     * Sends the callback under code 4; t sends it the same way under code 3, so the two differ
     * only in the code the receiving side dispatches on.
     */
    @Override
    public final void Q(b_2 mediaControllerCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        // Reply parcel; unlike the one-way calls in a_2, these calls wait for it to be filled.
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // The cast requires the callback to be a g; any other b_2 implementation throws
            // ClassCastException before anything is sent.
            obtain.writeStrongBinder((g) mediaControllerCallback);
            // Flag 0 makes the call synchronous: it returns once the remote side has written its
            // reply.
            if (!this.a.transact(4, obtain, obtain2, 0)) {
                int i = t_2.b;
            }
            // Must come before reading any reply data, since the remote side writes its exception
            // status first; a remote failure surfaces here as an exception.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void t(b_2 mediaControllerCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            obtain.writeStrongBinder((g) mediaControllerCallback);
            if (!this.a.transact(3, obtain, obtain2, 0)) {
                int i = t_2.b;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void c() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 18, token only; the receiving side must map this code to the same command.
            if (!this.a.transact(18, obtain, obtain2, 0)) {
                int i = t_2.b;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 19, token only.
            if (!this.a.transact(19, obtain, obtain2, 0)) {
                int i = t_2.b;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final PlaybackStateCompat o0() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 28 asks for the current playback state.
            if (!this.a.transact(28, obtain, obtain2, 0)) {
                int i = t_2.b;
            }
            obtain2.readException();
            PlaybackStateCompat playbackStateCompat;
            // After the status, the reply holds an int marker and then the state only if the
            // marker is nonzero; a marker of 0 yields null.
            if (obtain2.readInt() != 0) {
                playbackStateCompat = PlaybackStateCompat.CREATOR.createFromParcel(obtain2);
                // Returning inside try still runs finally, but only after createFromParcel has
                // read everything it needs from the reply.
                return playbackStateCompat;
            }
            playbackStateCompat = null;
            return playbackStateCompat;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final PendingIntent E() {
        throw null;
    }

    @Override
    public final MediaMetadataCompat getMetadata() {
        throw null;
    }

    @Override
    public final void y0() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("android.support.v4.media.session.IMediaSession");
            // Code 13, token only, like c and stop.
            if (!this.a.transact(13, obtain, obtain2, 0)) {
                int i = t_2.b;
            }
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void A0(String command, Bundle args, MediaSessionCompat.ResultReceiverWrapper cb) {
        throw null;
    }

    @Override
    public final void B(MediaDescriptionCompat description) {
        throw null;
    }

    @Override
    public final void B0() {
        throw null;
    }

    @Override
    public final boolean C() {
        throw null;
    }

    @Override
    public final void C0(int repeatMode) {
        throw null;
    }

    @Override
    public final void D(MediaDescriptionCompat description) {
        throw null;
    }

    @Override
    public final void D0() {
        throw null;
    }

    @Override
    public final void F() {
        throw null;
    }

    @Override
    public final void F0(Bundle extras, String mediaId) {
        throw null;
    }

    @Override
    public final void G0() {
        throw null;
    }

    @Override
    public final void H0(long position) {
        throw null;
    }

    @Override
    public final void J(int direction, int flags) {
        throw null;
    }

    @Override
    public final ParcelableVolumeInfo J0() {
        throw null;
    }

    @Override
    public final void L0(int shuffleMode) {
        throw null;
    }

    @Override
    public final CharSequence N() {
        throw null;
    }

    @Override
    public final void O(Bundle extras, String query) {
        throw null;
    }

    @Override
    public final Bundle P() {
        throw null;
    }

    @Override
    public final void P0(Bundle extras, String uri) {
        throw null;
    }

    @Override
    public final void S(int value, int flags) {
        throw null;
    }

    @Override
    public final void T() {
        throw null;
    }

    @Override
    public final void V(Uri uri, Bundle extras) {
        throw null;
    }

    @Override
    public final void X(long id) {
        throw null;
    }

    @Override
    public final boolean b0(KeyEvent mediaButtonEvent) {
        throw null;
    }

    @Override
    public final void f0(RatingCompat rating, Bundle extras) {
        throw null;
    }

    @Override
    public final Bundle getExtras() {
        throw null;
    }

    @Override
    public final String getPackageName() {
        throw null;
    }

    @Override
    public final void h0(MediaDescriptionCompat description, int index) {
        throw null;
    }

    @Override
    public final void j() {
        throw null;
    }

    @Override
    public final String j0() {
        throw null;
    }

    @Override
    public final void l0(boolean enabled) {
        throw null;
    }

    @Override
    public final void m(float speed) {
        throw null;
    }

    @Override
    public final void next() {
        throw null;
    }

    @Override
    public final void previous() {
        throw null;
    }

    @Override
    public final long o() {
        throw null;
    }

    @Override
    public final void q0() {
        throw null;
    }

    @Override
    public final void s0(int shuffleModeEnabled) {
        throw null;
    }

    @Override
    public final void t0() {
        throw null;
    }

    @Override
    public final void w(RatingCompat rating) {
        throw null;
    }

    @Override
    public final void x(Bundle args, String action) {
        throw null;
    }

    @Override
    public final void y(Uri uri, Bundle extras) {
        throw null;
    }

    @Override
    public final void z0(Bundle extras, String uri) {
        throw null;
    }
}
