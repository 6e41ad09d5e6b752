package parental

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Parental control settings as the settings screen stores them (parental_controlenable,
 * parental_controlage, parental_controlcode in the app's preferences); state follows every change.
 */
class ParentalControlRepository(context: Context) {
    /**
     * The application context, so the repository does not hold on to an activity.
     */
    val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * read() runs during construction; sharedPref is declared above, so it is already set.
     */
    private val mutableState = MutableStateFlow(read())
    val state: StateFlow<ParentalControlState> = mutableState

    // Kept in a field: SharedPreferences holds its listeners weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> refresh() }

    init {
        // Registered after the flow exists, because the listener's refresh writes to it.
        sharedPref.registerOnSharedPreferenceChangeListener(listener)
    }

    /** The stored PIN, or null when none was set. */
    val pinCode: String?
        get() = sharedPref.getString("parental_controlcode", null)

    fun refresh() {
        mutableState.value = read()
    }

    private fun read(): ParentalControlState =
        if (sharedPref.getBoolean("parental_controlenable", false))
            /**
             * A missing age reads as 0.
             */
            ParentalControlState.Active(sharedPref.getInt("parental_controlage", 0))
        else ParentalControlState.Inactive
}
