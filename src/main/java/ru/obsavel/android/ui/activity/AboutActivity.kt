package ru.obsavel.android.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.kino.ui.AboutItemClickListener
import ru.tv1.kino.R
import storage.SessionManager

/**
 * The About screen: help, rules and privacy pages, a mail to support and the app's version; ten
 * fast taps on the version ask for the PIN that switches developer mode.
 */
class AboutActivity : AppCompatActivity() {

    /** When the current burst of taps on the version began, and how many taps it holds. */
    @JvmField
    var lastTapTime: Long = 0L

    /**
     * Reset when a new burst starts; ten taps inside one burst ask for the PIN.
     */
    @JvmField
    var tapCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.about_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Added only on first creation; after a recreation the restored fragment stays, and a
        // second one is not stacked over it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AboutActivityEntryPoint())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The About list; each entry's click is an AboutItemClickListener of its kind. */
    class AboutActivityEntryPoint : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.about_preferences, rootKey)
            // A key's index here is its AboutItemClickListener kind (help 0 … version 4).
            // Reordering the list changes what each entry does.
            val kinds = listOf("about_help", "about_rules", "about_privacy", "about_support", "about_version")
            kinds.forEachIndexed { kind, key ->
                findPreference<Preference>(key)?.onPreferenceClickListener = AboutItemClickListener(this, kind)
            }
            // If the version lookup fails, the summary is left empty instead of the screen
            // failing.
            findPreference<Preference>("about_version")?.summary = try {
                val context = requireContext()
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            } catch (e: Exception) {
                null
            }
        }

        /**
         * The cast holds only while this fragment is hosted by AboutActivity.
         */
        fun requireAboutActivity(): AboutActivity = requireActivity() as AboutActivity

        /** Saves developer mode (the dev_mode setting) and says whether it is now on. */
        fun setDevMode(enabled: Boolean) {
            // Without a session the mode is not saved, yet the toast still reports it.
            SessionManager.getInstance()?.saveBoolean("dev_mode", enabled)
            Toast.makeText(
                requireContext(),
                if (enabled) R.string.dev_mode_on else R.string.dev_mode_off,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
