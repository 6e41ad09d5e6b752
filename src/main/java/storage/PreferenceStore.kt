/*
 * Opens the private "config" preferences file once, at construction, and shares it through prefs.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/** The app's "config" shared preferences. */
class PreferenceStore(context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE)
}
