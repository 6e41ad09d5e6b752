package subtitles

import android.content.Context
import fn.ValueCallback

/** The subtitle panel of a player screen; [saver] is told where downloaded subtitles were saved. */
class SubtitlePanel(private val context: Context) {
    /**
     * Null until set; until then no saved file is reported.
     */
    @JvmField
    var saver: ValueCallback? = null

    fun hostContext(): Context = context
}
