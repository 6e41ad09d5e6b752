package events

import decoder.DecoderEvent

/** Receives a failure, a decoder event and a plain signal. */
interface EventHandler {
    fun f(exception: Exception)
    fun j(event: DecoderEvent)
    fun l()
}
