package extractor

/** Receives what a stream extractor finds: its tracks, the end of the track list and the seek table. */
interface OutputSink {
    fun track(id: Int, type: Int): TrackSink

    fun endTracks()

    fun seekMap(table: SeekTable?)
}
