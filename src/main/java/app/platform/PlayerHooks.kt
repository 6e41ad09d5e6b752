/*
 * Fourteen callbacks, all abstract, so each implementer must define every one. Most object
 * parameters are nullable, so handlers must cope with a missing exception, format, decoder info,
 * metadata, track or name.
 */
package app.platform

import app.dispatch2.DownloadRequest
import app.dispatch2.DownloadsListAdapter
import c2.DecoderInitInfo
import c2.Metadata
import c2.TrackInfo
import t1.MediaFormat

/** The player's event listener: told of playback, decoder, loading and download events. */
interface PlayerHooks {
    fun onError(throwable: Exception?)
    fun onFailure(error: Exception?)
    /**
     * Its request and models are non-null, unlike the object parameters of every other callback
     * here.
     */
    fun onComplete(request: DownloadRequest, models: DownloadsListAdapter)
    fun onDroppedFrames(count: Int, elapsedMs: Long, startTimeMs: Long)
    fun onDecoderInit(format: MediaFormat?, decoder: DecoderInitInfo?)
    fun onDecoderName(decoderName: String?)
    fun onDecoderReleased(metadata: Metadata?)
    fun onMetadata(metadata: Metadata?)
    fun onTrackChanged(track: TrackInfo?)
    fun onBandwidthSample(elapsedMs: Long, bytesTransferred: Long, name: String?)
    fun onAudioSessionId(audioSessionId: Int)
    fun onLoadingChanged(isLoading: Boolean)
    fun onDelay(delayMillis: Long)
    fun onStop()
}
