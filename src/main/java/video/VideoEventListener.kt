/*
 * Bridges Media3's VideoRendererEventListener to ten short-named abstract methods: each override
 * below is a default that forwards its callback to one of them, so an implementer writes only the
 * short names. Some forwards reorder or filter their arguments, so check the override before
 * changing a short method's parameters.
 */
package video

import androidx.media3.common.Format
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * Video renderer events under the listener's own names; the Media3 callbacks forward to them, so an
 * implementation can be handed to a renderers factory as its video listener.
 */
interface VideoEventListener : VideoRendererEventListener {
    fun a(videoSize: VideoSize)
    fun h(s: String)
    fun i(count: Int, time: Long)
    fun k(counters: DecoderCounters)
    fun o(count: Int, time: Long)
    fun r(counters: DecoderCounters)
    fun s(exception: Exception)
    fun t(time: Long, output: Any?)
    fun u(format: Format, evaluation: DecoderReuseEvaluation)
    fun w(time: Long, duration: Long, s: String)

    override fun onVideoSizeChanged(videoSize: VideoSize) = a(videoSize)

    override fun onVideoDecoderReleased(decoderName: String) = h(decoderName)

    override fun onDroppedFrames(count: Int, elapsedMs: Long) = i(count, elapsedMs)

    override fun onVideoEnabled(counters: DecoderCounters) = k(counters)

    /**
     * The arguments are swapped here: o takes the frame count first, then the total processing
     * offset in microseconds.
     */
    override fun onVideoFrameProcessingOffset(totalProcessingOffsetUs: Long, frameCount: Int) =
        o(frameCount, totalProcessingOffsetUs)

    override fun onVideoDisabled(counters: DecoderCounters) = r(counters)

    override fun onVideoCodecError(videoCodecError: Exception) = s(videoCodecError)

    /**
     * The order also flips here: the render time comes first, then the output the frame went to.
     */
    override fun onRenderedFirstFrame(output: Any, renderTimeMs: Long) = t(renderTimeMs, output)

    /**
     * A format change with no reuse evaluation is dropped, so u never receives a null evaluation.
     */
    override fun onVideoInputFormatChanged(format: Format, decoderReuseEvaluation: DecoderReuseEvaluation?) {
        if (decoderReuseEvaluation != null) {
            u(format, decoderReuseEvaluation)
        }
    }

    /**
     * w gets the timestamp and the duration first and the decoder name last.
     */
    override fun onVideoDecoderInitialized(decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) =
        w(initializedTimestampMs, initializationDurationMs, decoderName)
}
