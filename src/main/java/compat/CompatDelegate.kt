package compat

import androidx.appcompat.app.AppCompatDelegate

/** AppCompat's delegate settings; reading [config] initializes AppCompatDelegate. */
object CompatDelegate {
    /** The default night mode AppCompat applies. */
    @JvmField
    val config: Int = AppCompatDelegate.getDefaultNightMode()
}
