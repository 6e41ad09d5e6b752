package app.di

/**
 * Subtitle text size, stored as its value in the "caption_size" preference of the subtitles file.
 */
enum class CaptionSize(val value: Int) {
    /**
     * 0 is the value stored in caption_size for normal size.
     */
    Normal(0)
}
