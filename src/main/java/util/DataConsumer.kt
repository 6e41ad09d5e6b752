package util

/** Takes values one at a time. */
interface DataConsumer {
    /**
     * Values may be null; called once per value.
     */
    fun accept(value: Any?)
}
