package subtitles

/** Told the result of a subtitle download: the response code and the subtitle text (or error message). */
interface SubtitleCallback {
    /**
     * On failure, message holds the error text instead of subtitles.
     */
    fun onSubtitleResult(code: Int, message: String?)
}
