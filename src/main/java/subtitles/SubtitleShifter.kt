package subtitles

import java.util.Locale

/**
 * Moves every cue time of a subtitle text (SRT or WebVTT) by a number of seconds and returns it
 * as WebVTT, the format the downloaded captions are saved in.
 */
object SubtitleShifter {

    /**
     * Hours are optional, and the milliseconds follow "," (SRT) or "." (WebVTT).
     */
    private val TIME = Regex("(?:(\\d{1,2}):)?(\\d{2}):(\\d{2})[.,](\\d{3})")

    @JvmStatic
    fun shift(shiftSeconds: Int, text: String): String {
        val shifted = TIME.replace(text) { match ->
            val (h, m, s, ms) = match.destructured
            // "00:01:02,500" is 62500 ms; shifted by -70 s it clamps to 00:00:00.000.
            var millis = (((h.toLongOrNull() ?: 0L) * 60 + m.toLong()) * 60 + s.toLong()) * 1000 + ms.toLong()
            // A cue moved before the start is clamped to zero.
            millis = maxOf(0L, millis + shiftSeconds * 1000L)
            String.format(
                Locale.US, "%02d:%02d:%02d.%03d",
                millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000
            )
        }
        return if (shifted.trimStart().startsWith("WEBVTT")) shifted else "WEBVTT\n\n$shifted"
    }
}
