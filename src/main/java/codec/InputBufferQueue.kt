package codec

import android.os.Bundle
import androidx.media3.decoder.CryptoInfo

/** Queues input buffers (plain or encrypted) and parameters into a codec. */
interface InputBufferQueue {
    fun start()

    fun queueInput(index: Int, size: Int, presentationTimeUs: Long, flags: Int)

    /**
     * The encrypted counterpart of queueInput: it takes crypto info instead of a size.
     */
    fun queueSecureInput(index: Int, cryptoData: CryptoInfo, presentationTimeUs: Long, flags: Int)

    fun applyParameters(parameters: Bundle)

    fun flush()

    fun shutdown()
}
