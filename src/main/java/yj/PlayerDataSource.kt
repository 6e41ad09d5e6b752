package yj

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.api.ApiRequestHandler
import app.di.SessionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import parental.ParentalControl
import parental.ParentalLockState

/**
 * The app's parental control (singleton provider 5): reads the settings from the default
 * preferences and keeps the lock state; the request handler sends a new PIN to the server.
 */
class PlayerDataSource(
    context: Context,
    val apiRequestHandler: ApiRequestHandler,
    override val session: SessionRepository,
) : ParentalControl() {

    override val sharedPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    /**
     * This must stay below sharedPref: read() uses it, and Kotlin initializes properties in
     * declaration order.
     */
    private val mutableLockState = MutableStateFlow(read())

    override val lockState: LockState = LockState(mutableLockState)

    override fun refresh() {
        // The flow does not follow preference changes; only this call republishes the lock state.
        mutableLockState.value = read()
    }

    // Locked while control is on and the PIN was not entered since it was set.
    private fun read(): ParentalLockState? =
        if (sharedPref.getBoolean("parental_controlenable", false) && !isUnlocked)
            /**
             * A missing age setting reads as 0.
             */
            ParentalLockState(sharedPref.getInt("parental_controlage", 0))
        else null
}
