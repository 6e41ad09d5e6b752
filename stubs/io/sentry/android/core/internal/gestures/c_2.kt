// Stands in for io.sentry.android.core.internal.gestures.c_2 of the app's shrunk build, a class
// whose constructor's first argument picks what it does. Kind 8: MainActivity's callback for the
// POST_NOTIFICATIONS permission request; the answer is only logged (the activity asks again at
// most once in 7 days).
package io.sentry.android.core.internal.gestures

import androidx.activity.result.ActivityResultCallback
import app.log.AppLog

class c_2<O>(private val kind: Int, private val target: Any?) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        when (kind) {
            8 -> AppLog.v("POST_NOTIFICATIONS granted: $result")
        }
    }
}
