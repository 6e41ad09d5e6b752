package events

/** Receives the result code of a launched flow (see launcher.LaunchResultReceiver). */
fun interface Emitter {
    fun emit(code: Int)
}
