package functions

/** Takes one value. */
fun interface ValueConsumer {
    fun accept(value: Any?)
}
