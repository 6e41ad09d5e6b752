package app.account

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/** A preference click that runs the action while the screen is attached, and counts as handled. */
class PreferenceClickAdapter(private val fragment: PreferenceFragmentCompat, private val action: () -> Unit) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        if (fragment.isAdded) action()
        // Returns true even while detached, so the click is still taken as handled.
        return true
    }
}
