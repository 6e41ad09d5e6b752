package pools

/** Clears a pooled object before it is handed out again. */
interface ObjectResetter {
    /**
     * Whatever this leaves set on the object is seen by the next borrower.
     */
    fun resetObject(value: Any?)
}
