package ru.obsavel.android.ui.activity

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.kino.ui.CallbackHub
import app.kino.ui.SettingsActivityBase
import ru.tv1.kino.R

/**
 * The settings screen (drawer, the wifi-only dialog of a movie, the player's menu): autoplay of the
 * next episode, downloads over Wi-Fi only and subtitles, each saved as it changes.
 */
class SettingsActivity : SettingsActivityBase() {

    override val menuResource: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nav_settings)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsActivityEntryPoint())
                .commit()
        }
    }

    /** The settings list; CallbackHub kinds 0 to 2 save autoplay, Wi-Fi only and subtitles. */
    class SettingsActivityEntryPoint : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey)
            findPreference<Preference>("video.autoplay_index")?.onPreferenceChangeListener = CallbackHub(0)
            findPreference<Preference>("downloads.wifiOnly")?.onPreferenceChangeListener = CallbackHub(1)
            findPreference<Preference>("captions_preference")?.onPreferenceChangeListener = CallbackHub(2)
        }

        /** The screen's context, for dialogs and toasts. */
        fun K() = requireContext()

        fun k(resId: Int): String = getString(resId)
    }
}
