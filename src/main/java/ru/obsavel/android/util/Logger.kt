package ru.obsavel.android.util

import app.log.AppLog

/**
 * The older code's logger (SMSReceiver, Serial, SerialActivity); it writes through AppLog.
 */
object Logger {
    @JvmStatic
    fun debug(message: String) = AppLog.debug(message)

    @JvmStatic
    fun warn(message: String) = AppLog.warn(message)

    @JvmStatic
    fun error(message: String, error: Throwable?) = AppLog.error(message, error)
}
