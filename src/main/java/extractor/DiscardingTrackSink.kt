package extractor

/** A track that drops every sample it is given, counting the bytes. */
class DiscardingTrackSink : TrackSink {
    var discardedBytes: Long = 0
        private set

    override fun sampleData(data: ByteArray, offset: Int, length: Int) {
        // Only length is added, and a Long keeps the count from overflowing past 2 GB.
        discardedBytes += length
    }
}
