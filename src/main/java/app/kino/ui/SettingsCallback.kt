/*
 * Runs a two-step parental age change. Kind 0 passes the entered code to checkCode with a kind 1
 * copy of itself. Kind 1 calls changeParentalAge only when the check result is true.
 */
package app.kino.ui

import androidx.preference.Preference
import ru.obsavel.android.ui.activity.SettingsActivity

class SettingsCallback(val settings: SettingsActivity.SettingsActivityEntryPoint, val value: Any?, val preference: Preference?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val code = arg as String
                settings.parentalControl.checkCode(code, SettingsCallback(settings, value, preference, 1))
            }
            else -> if (arg as Boolean) {
                settings.changeParentalAge(this.value!!, settings.parentalControl, preference!!)
            }
        }
    }
}
