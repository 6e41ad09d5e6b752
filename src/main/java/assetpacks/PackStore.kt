package assetpacks

import android.content.Context

/** The asset packs' stored state: the app's context and its preferences. */
class PackStore(@JvmField val context: Context, @JvmField val prefs: PackPrefs)
