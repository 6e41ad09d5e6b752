/*
 * Wraps a preferences DataStore named by the constructor argument. The store is fetched once
 * through a Context extension delegate at construction, and updateData runs each edit to
 * completion before returning.
 */
package app.data.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking

class PreferenceStore(context: Context, name: String) {

    private val storeName: String = name

    private val threadLocalScope = ThreadLocal<Any?>()

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = name,
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        produceMigrations = { emptyList() }
    )

    private val dataStore: DataStore<Preferences> = context.dataStore

    // Applies the change synchronously on the calling thread
    fun updateData(transform: (MutablePreferences) -> Unit) {
        // runBlocking holds the calling thread until edit has applied the transform and written
        // the result.
        runBlocking { dataStore.edit { transform(it) } }
    }
}
