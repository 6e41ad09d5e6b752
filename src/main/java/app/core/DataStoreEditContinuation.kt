package app.core

import collections.DataSourceState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Type 0 runs [function] and freezes the preferences it returns;
 * any other type runs [function] on a fresh mutable copy and returns that copy.
 */
class DataStoreEditContinuation(
    val function: suspend (MutablePreferences) -> Any?,
    private val type: Int
) : suspend (MutablePreferences) -> MutablePreferences {

    /**
     * Only type 0 is handled separately; every other type takes the copy path.
     */
    override suspend fun invoke(preferences: MutablePreferences): MutablePreferences {
        when (this.type) {
            0 -> {
                // Type 0 assumes the function returns MutablePreferences; any other result throws
                // ClassCastException.
                val mutablePreferences =
                    this.function.invoke(preferences) as MutablePreferences
                val atomicBoolean =
                    mutablePreferences.frozen.value as AtomicBoolean
                // Setting the flag freezes the returned preferences, so no further edits go
                // through them.
                atomicBoolean.set(true)

                return mutablePreferences
            }
            else -> {
                // The copy keeps the incoming preferences unchanged while the function edits its
                // own instance, which is returned instead of the function's result.
                val mutablePreferences = MutablePreferences(
                    DataSourceState.toMutableMap(preferences.asMap()),
                    false
                )
                this.function.invoke(mutablePreferences)
                return mutablePreferences
            }
        }
    }
}
