package ru.obsavel.android.ui.activity

import androidx.fragment.app.Fragment
import kotlin.coroutines.Continuation
import storage.SessionManager

/**
 * The settings screen's background save of a switched setting (SettingsPreferenceListener id 0,
 * launched on AppScope): the subtitles switch's new value is stored, and for a signed-in user
 * sent to the server (setUser) by SessionManager.setCaptionsEnabled. The fragment is the
 * settings list (SettingsActivity.SettingsActivityEntryPoint).
 *
 * Like app.coroutine.CoroutineTask it is the suspend block in its compiled shape, a
 * Function2 of (scope, continuation); the body never suspends, so it returns its result at once.
 */
class SettingsSaveTask(
    private val fragment: Fragment,
    private val value: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // value must be a Boolean; any other type throws. A missing session instance throws as
        // well.
        SessionManager.getInstance()!!.setCaptionsEnabled(value as Boolean)
        // Returned at once as the block's result, since nothing here suspends.
        return Unit
    }
}
