package config

import android.content.Context

/** The app's config values, kept in the "config" shared preferences. */
class ConfigStore(context: Context) {
    private val prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE)

    /**
     * Every key in the "config" preferences, or empty when nothing is stored.
     */
    fun values(): Map<String, Any?> = prefs.all
}
