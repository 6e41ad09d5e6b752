// Stands in for media-compat's obfuscated MediaControllerCompat.Callback (androidx.mediarouter.app.r here):
// the app-side controller callback, with the framework callback it registers and the handler it posts to.
package androidx.mediarouter.app;

import android.media.session.MediaController;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class r_2 {
    /** The framework callback registered on the session's MediaController. */
    public final MediaController.Callback a = new MediaController.Callback() {
    };

    /** The binder callback (IMediaControllerCallback stub) registered on the session's extra binder, if any. */
    public android.support.v4.media.session.g c;

    private Handler handler;

    /** Sets the handler events are posted to (on its looper), or stops posting when null. */
    public void f(Handler target) {
        if (target == null) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            return;
        }
        // This is a plain Handler, so posted events reach no callback method, unlike media-compat,
        // which dispatches each one to the Callback.
        handler = new Handler(target.getLooper());
    }

    /** Posts event {@code what} with its object and extras to the handler, if one is set. */
    public void e(int what, Object obj, Bundle data) {
        Handler target = handler;
        if (target != null) {
            Message message = target.obtainMessage(what, obj);
            message.setData(data);
            message.sendToTarget();
        }
    }
}
