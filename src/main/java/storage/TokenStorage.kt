package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Opens the same "ACCESS_TOKEN" preferences file that SessionManager uses.
 */
class TokenStorage(val context: Context) {
    private val deferredValue = lazy(androidx.activity.e_2(6, this))
    private val prefs: SharedPreferences

    init {
        this.prefs = context.getSharedPreferences("ACCESS_TOKEN", Context.MODE_PRIVATE)
    }

}
