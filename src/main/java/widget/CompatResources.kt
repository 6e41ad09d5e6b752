package widget

import androidx.appcompat.app.AppCompatDelegate

/** AppCompat's resource handling; reading [mode] initializes it. */
object CompatResources {
    /** Whether vector drawables are loaded from resources through AppCompat. */
    @JvmField
    val mode: Boolean = AppCompatDelegate.isCompatVectorFromResourcesEnabled()
}
