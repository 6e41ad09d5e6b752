package ru.obsavel.android.ui.activity

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dialogs.Dialogs
import app.kino.ui.CallbackHub
import app.kino.ui.ParentalCodeSetListener
import app.kino.ui.SettingsPreferenceListener
import app.di.ExpandedCastActivityComponent
import parental.ParentalControl
import ui.DialogDismissAction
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
            // The kinds 0 to 2 decide which setting each listener saves; they must stay paired
            // with these keys.
            findPreference<Preference>("video.autoplay_index")?.onPreferenceChangeListener = CallbackHub(0)
            findPreference<Preference>("downloads.wifiOnly")?.onPreferenceChangeListener = CallbackHub(1)
            findPreference<Preference>("captions_preference")?.onPreferenceChangeListener = CallbackHub(2)
            // The parental control of provider 5, as HiltComponentFragment's injection would set it.
            parentalControl = ((requireActivity() as SettingsActivity).generatedComponent() as ExpandedCastActivityComponent)
                .singletonComponent.playerDataSource.get()
            // Kind 1 sends a change of parental age to changeParentalAge.
            findPreference<Preference>("parental.control")?.onPreferenceChangeListener = SettingsPreferenceListener(this, 1)
        }

        /** The screen's context, for dialogs and toasts. */
        fun K() = requireContext()

        fun k(resId: Int): String = getString(resId)

        /** The app's parental control (provider 5), set by HiltComponentFragment's injection. */
        lateinit var parentalControl: ParentalControl

        /**
         * A new parental age from the settings (after the current PIN when the lock is on): "0"
         * turns the control off; any other age asks for the new PIN, which ParentalCodeSetListener
         * stores together with the age.
         */
        fun changeParentalAge(value: Any, parentalControl: ParentalControl, preference: Preference) {
            // A value that is not a number counts as 0 and turns the control off. For example "12"
            // gives 12, "abc" gives 0.
            val age = value.toString().toIntOrNull() ?: 0
            if (age == 0) {
                // commit() writes synchronously, so refresh() reads the switched-off state.
                parentalControl.sharedPref.edit().putBoolean("parental_controlenable", false).commit()
                parentalControl.refresh()
                (preference as? ListPreference)?.value = value.toString()
                return
            }
            // The age is stored only once a new PIN is entered; dismissing the dialog leaves the
            // old setting.
            Dialogs.showPinDialog(
                K(),
                ParentalCodeSetListener(parentalControl, age, preference, this, value),
                DialogDismissAction(8),
                R.style.TV_Theme_AppCompat_Dialog_Alert,
                null
            )
        }
    }
}
