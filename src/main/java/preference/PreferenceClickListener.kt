package preference

import androidx.preference.Preference

/** A preference's click handler, as the app's preference screens set it. */
interface PreferenceClickListener : Preference.OnPreferenceClickListener
