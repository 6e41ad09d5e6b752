package subtitleio

import android.content.Context
import fn.ValueCallback
import java.io.File

object SubtitleSaver {
    /**
     * Saves a downloaded subtitle text (code 200) in the cache directory under the subtitle's name
     * and tells [saver] the file; any other code tells it null.
     */
    @JvmStatic
    fun save(code: Int, context: Context, name: String?, text: String?, saver: ValueCallback, append: Boolean) {
        if (code != 200 || text == null) {
            saver.invoke(null)
            return
        }
        // A null name falls back to "subtitles", e.g. "en" gives cacheDir/en.srt.
        val file = File(context.cacheDir, (name ?: "subtitles") + ".srt")
        // With append, text is added to an existing file instead of replacing it.
        if (append) file.appendText(text) else file.writeText(text)
        saver.invoke(file)
    }
}
