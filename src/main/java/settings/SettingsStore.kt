package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The preferences data store the settings are read from and written to.
 */
class SettingsStore(val dataStore: DataStore<Preferences>)
