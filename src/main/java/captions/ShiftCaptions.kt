package captions

import java.net.URL
import subtitles.SubtitleShifter

/**
 * Loads the WebVTT captions at [captions] (a url) and returns them with every cue moved by
 * [shift] seconds. Reading failures are thrown as IOException to the caller.
 */
fun shiftCaptions(shift: Int, captions: String): String =
    SubtitleShifter.shift(shift, URL(captions).readText())
