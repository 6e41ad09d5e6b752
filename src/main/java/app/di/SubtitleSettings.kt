/*
 * Loads caption settings from the private "subtitles" preferences at construction, which forces
 * the lazy prefs at once. The enabled flag defaults to false, and a size value matching no
 * CaptionSize falls back to Normal.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import ii.ScreenStateHolder

class SubtitleSettings(val context: Context) {
    val prefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences("subtitles", Context.MODE_PRIVATE) }

    init {
        ScreenStateHolder(prefs.value.getBoolean("is_caption_enable", false))
        val ne = CaptionSize.values().firstOrNull { it.value == prefs.value.getInt("caption_size", 0) }
            ?: CaptionSize.Normal
        ScreenStateHolder(ne)
    }
}
