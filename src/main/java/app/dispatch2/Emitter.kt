package app.dispatch2

/** A source of incoming data, handed to its [DataListener] with each chunk. */
interface Emitter {
    /**
     * The listener is nullable, so a caller may clear it with null.
     */
    fun setDataListener(listener: DataListener?)
}
