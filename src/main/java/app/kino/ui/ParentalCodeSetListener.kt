/*
 * Runs once a new parental PIN has been entered. It turns parental control on with the chosen age,
 * stores the code locally and, when the session has an access token, launches
 * ParentalCodeSaveTask. It then updates the settings preference and shows a confirmation.
 */
package app.kino.ui

import android.widget.Toast
import androidx.preference.Preference
import coroutines.CoroutineRunner
import parental.ParentalControl
import ru.obsavel.android.ui.activity.SettingsActivity
import ru.tv1.kino.R
import sync.ParentalCodeSaveTask

class ParentalCodeSetListener(
    _parentalControl: ParentalControl,
    _age: Int,
    _preference: Preference,
    _activity: SettingsActivity.SettingsActivityEntryPoint,
    _value: Any
) : (String) -> Unit {
    private val parentalControl = _parentalControl
    private val age = _age
    private val preference = _preference
    private val activity = _activity
    private val value = _value

    override fun invoke(newCode: String) {
        // Resets the shared unlocked flag before writing, so an earlier unlock does not carry over
        // to the new code.
        ParentalControl.isUnlocked = false
        val editor = parentalControl.sharedPref.edit()
        editor.putInt("parental_controlage", age)
        editor.putString("parental_controlcode", newCode)
        editor.putBoolean("parental_controlenable", true)
        // commit writes synchronously, so the values are stored before refresh() runs below.
        editor.commit()

        // Without an access token, only the local copy and preference are changed.
        if (parentalControl.session.hasAccessToken()) {
            CoroutineRunner.execute(ParentalCodeSaveTask(parentalControl, newCode, null))

            parentalControl.session.currentUser?.pincode = newCode
        }

        parentalControl.refresh()

        val editor2 = preference.preferenceManager?.sharedPreferences?.edit()
        if (editor2 != null) {
            editor2.putString("parental.control", value.toString())
            editor2.commit()
        }

        Toast.makeText(
            activity.K(),
            R.string.parental_control_on,
            Toast.LENGTH_SHORT
        ).show()

        preference.setDefaultValue(value)
        // The summary is built from age, so it matches the stored parental_controlage value.
        preference.summary = "до $age лет"
    }
}
