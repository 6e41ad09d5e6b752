package decoder

/** An event reported by a decoder to its listeners. */
open class DecoderEvent
