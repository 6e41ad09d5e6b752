package inject

/** Holds one instance and provides it. */
class InstanceHolder private constructor(private val instance: Any?) : InstanceProvider {
    /**
     * Always returns the same instance, possibly null; nothing is created on get.
     */
    override fun get(): Any? = instance

    companion object {
        @JvmStatic
        fun of(instance: Any?): InstanceHolder = InstanceHolder(instance)
    }
}
