package parental

import android.content.SharedPreferences
import app.di.SessionRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * Parental control as the settings screen and the player see it: the preferences it is stored in
 * (parental_controlenable, parental_controlage, parental_controlcode), the signed-in session and
 * the lock state, which holds a ParentalLockState while the PIN is needed and null otherwise.
 */
abstract class ParentalControl {
    abstract val sharedPref: SharedPreferences

    abstract val session: SessionRepository

    abstract val lockState: LockState

    /** Reads the stored settings again and publishes the new lock state. */
    abstract fun refresh()

    /** Compares the entered PIN with the stored one; a match unlocks this process. */
    fun checkCode(code: String, onResult: (Boolean) -> Unit) {
        // With no PIN stored nothing matches, because code is never null.
        val ok = code == sharedPref.getString("parental_controlcode", null)
        if (ok) {
            // Set before refresh, so the new lock state already sees the unlock.
            isUnlocked = true
            refresh()
        }
        // Called after the refresh, and also for a wrong code.
        onResult(ok)
    }

    /** The lock state as a flow of ParentalLockState (locked) or null (no lock). */
    class LockState(val flow: StateFlow<ParentalLockState?>)

    companion object {
        /** Set once the PIN was entered in this process; a newly set PIN clears it. */
        @JvmStatic
        @Volatile
        var isUnlocked: Boolean = false
    }
}
