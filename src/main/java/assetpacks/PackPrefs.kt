package assetpacks

import android.content.SharedPreferences

/** The preferences asset-pack state is stored in. */
class PackPrefs(@JvmField val prefs: SharedPreferences)
