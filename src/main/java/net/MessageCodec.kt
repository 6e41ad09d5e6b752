package net

/** Decodes framed messages: [state] is the number of header bytes read into [header]; [advance] goes on. */
abstract class MessageCodec {
    @JvmField
    var header: ByteArray? = null

    /**
     * Starts at 0: no header bytes read yet.
     */
    @JvmField
    var state = 0

    abstract fun advance()
}
