package ru.obsavel.android.util

import android.util.Log

/** Logs which step of a flow ran: the calling class and method, at debug level. */
object LogHelper {
    private const val TAG = "Obsavel"

    @JvmStatic
    fun log() {
        // Frame 0 is log() itself and frame 1 its caller; without frame 1 it logs "log".
        val caller = Throwable().stackTrace.getOrNull(1)
        Log.d(TAG, if (caller != null) "${caller.className}.${caller.methodName}" else "log")
    }
}
