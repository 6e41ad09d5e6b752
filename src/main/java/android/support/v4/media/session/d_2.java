/*
 * Session command interface implemented by c_2, which turns six of its methods into Binder
 * transactions; those six alone declare RemoteException. The commands carry media descriptions,
 * ratings, URIs, Bundles, key events, and volume or playback parameters. Some getters return
 * session state such as PlaybackStateCompat, ParcelableVolumeInfo or metadata.
 */
package android.support.v4.media.session;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.view.KeyEvent;

public interface d_2 extends IInterface {
    void A0(String command, Bundle args, MediaSessionCompat.ResultReceiverWrapper cb);

    void B(MediaDescriptionCompat description);

    void B0();

    boolean C();

    void C0(int repeatMode);

    void D(MediaDescriptionCompat description);

    void D0();

    PendingIntent E();

    void F();

    void F0(Bundle extras, String mediaId);

    void G0();

    void H0(long position);

    void J(int direction, int flags);

    ParcelableVolumeInfo J0();

    void L0(int shuffleMode);

    CharSequence N();

    void O(Bundle extras, String query);

    Bundle P();

    void P0(Bundle extras, String uri);

    /**
     * Q and t both take a b_2 callback; c_2 sends it as a binder, so there the argument must also
     * be a g.
     */
    void Q(b_2 cb) throws RemoteException;

    void S(int value, int flags);

    void T();

    void V(Uri uri, Bundle extras);

    void X(long id);

    boolean b0(KeyEvent mediaButtonEvent);

    void c() throws RemoteException;

    void f0(RatingCompat rating, Bundle extras);

    Bundle getExtras();

    MediaMetadataCompat getMetadata();

    String getPackageName();

    void h0(MediaDescriptionCompat description, int index);

    void j();

    String j0();

    void l0(boolean enabled);

    void m(float speed);

    void next();

    void previous();

    long o();

    /**
     * Through c_2 this returns null when the remote session reports no state.
     */
    PlaybackStateCompat o0() throws RemoteException;

    void q0();

    void s0(int shuffleModeEnabled);

    void stop() throws RemoteException;

    void t(b_2 cb) throws RemoteException;

    void t0();

    void w(RatingCompat rating);

    void x(Bundle args, String action);

    void y(Uri uri, Bundle extras);

    void y0() throws RemoteException;

    void z0(Bundle extras, String uri);
}
