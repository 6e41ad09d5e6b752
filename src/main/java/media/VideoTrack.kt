package media

/** One video format of the stream: its format id and frame size. */
data class VideoTrack(val id: String?, val width: Int, val height: Int)
