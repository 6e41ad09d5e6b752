package extractor

/** Where playback may seek to in a stream: its duration and whether seeking is possible. */
class SeekTable(val durationUs: Long, val isSeekable: Boolean)
