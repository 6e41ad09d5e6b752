package prefs

import androidx.preference.Preference

/**
 * Listener a settings screen sets on a preference: it gets the new value before it is stored and
 * answers whether the change is accepted (CallbackHub kinds 0-2, SettingsPreferenceListener).
 */
interface PreferenceChangeListener : Preference.OnPreferenceChangeListener {
    /**
     * Returning false keeps the old value: the new one is not stored.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean
}
