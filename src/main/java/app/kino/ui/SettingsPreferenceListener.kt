/*
 * Handles two settings changes chosen by id. Id 0 saves the new value through SettingsSaveTask,
 * launched on the app scope. Any other id changes the parental age, first asking for the current
 * PIN when the lock is active.
 */
package app.kino.ui

import ui.DialogDismissAction
import androidx.preference.Preference
import fi.CoroutineLauncher
import app.dialogs.Dialogs
import parental.ParentalLockState
import prefs.PreferenceChangeListener
import ru.obsavel.android.ui.activity.SettingsActivity
import ru.obsavel.android.ui.activity.SettingsSaveTask
import ru.tv1.kino.R
import auth.AppScope

class SettingsPreferenceListener(_fragment: SettingsActivity.SettingsActivityEntryPoint, id: Int) :
    PreferenceChangeListener {
    private val fragment = _fragment
    /**
     * Set from the constructor's id in init; only 0 and non-zero values are told apart.
     */
    private var id = 0

    init {
        this.id = id
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (id) {
            0 -> {
                // newValue must be non-null here, since null throws before the task is launched.
                CoroutineLauncher.launch(
                    AppScope.instance,
                    null,
                    null,
                    SettingsSaveTask(fragment, newValue!!, null),
                    3
                )
                return true
            }

            else -> {
                // While the parental lock is active the current PIN must be entered first
                if (fragment.parentalControl.lockState.flow.value is ParentalLockState) {
                    Dialogs.showPinDialog(
                        fragment.K(),
                        SettingsCallback(fragment, newValue, preference, 0),
                        DialogDismissAction(8),
                        R.style.TV_Theme_AppCompat_Dialog_Alert,
                        fragment.k(R.string.parental_control_enter_currnet_pin)
                    )
                } else {
                    fragment.changeParentalAge(
                        newValue!!,
                        fragment.parentalControl,
                        preference
                    )
                }

                // The parental branch returns false whether or not the PIN dialog was shown,
                // unlike id 0.
                return false
            }
        }
    }
}
