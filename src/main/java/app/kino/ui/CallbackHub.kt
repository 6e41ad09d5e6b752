/*
 * Bundles several unrelated callbacks into one class, with the constructor's kind number picking
 * which branch a method runs. Preference changes for kinds 0 to 2 are written to SessionManager.
 * Success results for kinds 12 and 16 set a debug flag or log a canceled update, and logFailure
 * turns update and review errors into log lines chosen by kind. Insets and key handling ignore
 * kind, and the companion holds small helpers that read one side of an Insets or cast to platform
 * types.
 */
package app.kino.ui

import android.app.Activity
import android.graphics.Insets
import android.media.MediaRoute2Info
import android.view.View
import android.view.WindowInsets
import androidx.preference.Preference
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.IsEnvReadyResult
import app.concurrent.ApiCallback
import input.KeyHandler
import insets.InsetsApplier
import androidx.core.view.WindowInsetsCompat
import app.log.AppLog
import prefs.PreferenceChangeListener
import storage.SessionManager
import ru.obsavel.android.App
import tasks.FailureCallback
import tasks.OnFailureListener

/**
 * Shared listener whose behaviour is selected by [kind].
 */
class CallbackHub(private val kind: Int) :
    PreferenceChangeListener,
    InsetsApplier,
    KeyHandler,
    FailureCallback<Exception>,
    OnFailureListener,
    ApiCallback<Any> {

    /**
     * Ignores every argument and always returns false, so the key is reported as not handled.
     */
    override fun handleKey(
        keyCode: Int,
        hashCode: Int,
        action: Int,
        arg4: Int,
        arg5: Int
    ): Boolean {
         return false
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Kind 0 maps the string values "0" and "1" to false and true; any other value saves
        // nothing but still returns true.
        if (kind == 0) {
            if (newValue == "0") {
                SessionManager.getInstance()!!.saveBoolean("video.autoplay_index", false)
            } else if (newValue == "1") {
                SessionManager.getInstance()!!.saveBoolean("video.autoplay_index", true)
            }
            return true
        }

        if (kind == 1) {
            // Kind 1 casts newValue straight to Boolean, so a null or non-Boolean value throws
            // here.
            SessionManager.getInstance()!!.saveBoolean(
                "downloads.wifiOnly",
                (newValue as Boolean)
            )
            return true
        }

        if (kind == 2) {
            // Kind 2 treats null or a non-Boolean value as false rather than failing.
            SessionManager.getInstance()!!.setCaptionsEnabled((newValue as? Boolean) ?: false)
            return true
        }

        return false
    }

    override fun onFailure(exception: Exception?) {
        if (exception is IapApiException) {
            val status = exception.status
            if (status.statusCode != 60050) {
                status.statusCode
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Pads the view by all four sides of the insets read with this type mask, then returns
        // CONSUMED so they are not passed further down.
        val inset = insets.getInsets(519)
        view.setPadding(inset.left, inset.top, inset.right, inset.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onSuccess(data: Any?) {
        // Any kind other than 12 and 16 logs a review-flow success.
        when (kind) {
            12 -> {
                // Throws ClassCastException if kind 12 receives anything but an IsEnvReadyResult,
                // and the flag is set only after that cast succeeds.
                val result = data as IsEnvReadyResult
                App.debugFlag = true
            }

            16 -> {
                val resultCode = data as Int
                // Only RESULT_CANCELED is logged; other result codes pass silently.
                if (resultCode == Activity.RESULT_CANCELED) {
                    AppLog.logInfo("RuStoreUpdate", "User canceled update")
                }
            }

            else -> AppLog.logInfo("RateUsDialog", "launchReviewFlow success")
        }
    }

    fun logFailure(e: Throwable) {
        // Kinds 14, 15 and 17 log errors with the throwable attached, kind 18 logs a warning with
        // only its message, and every other kind falls through to the launchReviewFlow warning.
        if (kind == 14) {
            AppLog.logError(
                "RuStoreUpdate",
                "getAppUpdateInfo error",
                e
            )
        } else if (kind == 15) {
            AppLog.logError(
                "RuStoreUpdate",
                "completeUpdate error",
                e
            )
        } else if (kind == 17) {
            AppLog.logError(
                "RuStoreUpdate",
                "startUpdateFlow error",
                e
            )
        } else if (kind == 18) {
            AppLog.logWarning("RateUsDialog", "requestReviewFlow failed: " + e.message)
        } else {
            AppLog.logWarning("RateUsDialog", "launchReviewFlow failed: " + e.message)
        }
    }

    companion object {

        fun getLeftInset(sb: Insets): Int {
            return sb.left

        }

        fun getTopInset(itv: Insets): Int {
            return itv.top
        }

        fun getRightInset(ptv: Insets): Int {
            return ptv.right

        }

        fun getBottomInset(tvc: Insets): Int {
            return tvc.bottom
        }

        /**
         * Unchecked cast: null or any other type throws instead of returning.
         */
        fun asMediaRoute(it: Any?): MediaRoute2Info {
            return it as MediaRoute2Info
        }

        fun consumedInsets(): WindowInsets {
            return WindowInsets.CONSUMED
        }

    }
}
