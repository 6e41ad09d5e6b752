package playback

import java.io.IOException

/** Receives the errors of loading. */
interface ErrorSink {
    /**
     * By this signature, loading errors arrive only as IOException.
     */
    fun onError(error: IOException)
}
