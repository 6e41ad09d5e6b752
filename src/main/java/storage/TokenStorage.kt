/*
 * Opens the same "ACCESS_TOKEN" preferences file that SessionManager uses, so both share one token
 * store.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

class TokenStorage(val context: Context) {
    val lazyStore = lazy(androidx.activity.e_2(6, this))
    val preferences: SharedPreferences

    init {
        this.preferences = context.getSharedPreferences("ACCESS_TOKEN", Context.MODE_PRIVATE)
    }

}
