package extractor

/** Receives the samples of one track. */
interface TrackSink {
    fun sampleData(data: ByteArray, offset: Int, length: Int)
}
