/*
 * Resets sign-in state by clearing the RemoteInterface state and then, if an ApiManager exists,
 * advancing its generation and posting message 10 ahead of its queued work.
 */
package app.signin;

import android.content.Context;
import android.os.Handler;

import api.ApiClient;

import apiinternal.ApiManager;

import com.google.android.gms.internal.cast.n0_2;

import java.util.Iterator;

public abstract class SignInCommon {

    public static final n0_2 logger = new n0_2("GoogleSignInCommon", new String[0]);

    public static void clearSignInState(Context context) {
        // Clearing comes first, so it has already happened even when the registered-client check
        // below throws.
        RemoteInterface.getInstance(context).clear();
        // Any registered API client is not supported here.
        Iterator iterator = ApiClient.allClients().iterator();
        if (iterator.hasNext()) {
            ((ApiClient) iterator.next()).getClass();
            throw new UnsupportedOperationException();
        }
        // The lock keeps reading the shared instance and advancing its generation in step with
        // other users of ApiManager.lock.
        synchronized (ApiManager.lock) {
            ApiManager manager = ApiManager.instance;
            if (manager != null) {
                manager.generation.incrementAndGet();
                Handler handler = manager.handler;
                // Posting at the front lets message 10 run before any messages already queued.
                handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
            }
        }
    }
}
