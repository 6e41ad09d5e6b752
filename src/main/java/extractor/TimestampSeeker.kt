package extractor

import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult
import androidx.media3.extractor.ExtractorInput

/** Finds, in the data at the input's position, where a target timestamp lies (for a binary-search seek). */
interface TimestampSeeker {
    fun searchForTimestamp(input: ExtractorInput, targetTimestamp: Long): TimestampSearchResult

    /** Called when the seek is over, so that buffers can be let go. */
    fun onSeekFinished() {}
}
