package input

/** Handles a key event given by its key code, the source's hash code and action; true consumes it. */
interface KeyHandler {
    /**
     * The source is identified only by its hash code, not by the object itself.
     */
    fun handleKey(keyCode: Int, hashCode: Int, action: Int, arg4: Int, arg5: Int): Boolean
}
