package settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/**
 * The edit applied to the settings store: stores value under key, or removes the key when value
 * is null.
 */
class SetPreferenceTask(
    private val key: Preferences.Key<*>,
    private val value: Any?,
    completion: Continuation<*>?
) : suspend (MutablePreferences) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(preferences: MutablePreferences) {
        if (value == null) {
            preferences.remove(key)
        } else {
            // The cast is not checked. value must be of the key's own type for later typed reads
            // to work.
            preferences[key as Preferences.Key<Any>] = value
        }
    }
}
