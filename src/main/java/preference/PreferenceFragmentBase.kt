package preference

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

/**
 * The app's preference screens: [onCreatePreferences] adds the screen's preferences,
 * [onBindPreferenceScreen] runs each time the screen is bound to its list ([loadPreferences] binds
 * it again), [r] once the view exists and [y] when the view goes. C is set once the screen has
 * been shown.
 */
abstract class PreferenceFragmentBase : PreferenceFragmentCompat() {

    @JvmField
    var C: Boolean = false

    abstract fun onCreatePreferences()

    /**
     * Final so every screen builds through the no-argument onCreatePreferences; rootKey is ignored
     * here.
     */
    final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        onCreatePreferences()
    }

    open fun onBindPreferenceScreen(screen: PreferenceScreen) {}

    override fun onBindPreferences() {
        super.onBindPreferences()
        // No screen exists until one is set, so a null screen is skipped.
        preferenceScreen?.let { onBindPreferenceScreen(it) }
    }

    /** Binds the screen (or the preference under rootKey's screen, when given) again. */
    fun loadPreferences(rootKey: String?) {
        val screen = preferenceScreen ?: return
        // A rootKey naming no nested screen falls back to the whole screen.
        val root = if (rootKey != null) screen.findPreference<PreferenceScreen>(rootKey) ?: screen else screen
        onBindPreferenceScreen(root)
    }

    open fun r() {}

    open fun y() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        r()
    }

    override fun onDestroyView() {
        // Runs before super so the views are still present.
        y()
        super.onDestroyView()
    }
}
