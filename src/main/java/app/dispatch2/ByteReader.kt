package app.dispatch2

/** Reads a given number of bytes and hands them to the callback. */
fun interface ByteReader {
    /**
     * callback is untyped, so each implementation decides what it accepts.
     */
    fun read(length: Int, callback: Any)
}
