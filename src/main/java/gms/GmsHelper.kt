package gms

import android.content.Context
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Starts Google's SMS Retriever, so the sign-in SMS that arrives in the next five minutes is handed
 * to SmsBroadcastReceiver, which passes its code on to the sign-in dialog.
 */
object GmsHelper {
    private const val TAG = "GmsHelper"

    @JvmStatic
    fun register(context: Context) {
        try {
            // Failures of the started task arrive later through the listener; they are only
            // logged, never thrown to the caller.
            SmsRetriever.getClient(context).startSmsRetriever()
                .addOnFailureListener { e -> Log.w(TAG, "SMS retriever not started", e) }
        } catch (e: Exception) {
            // Play services missing or too old: the code is typed by hand.
            Log.w(TAG, "SMS retriever unavailable", e)
        }
    }
}
