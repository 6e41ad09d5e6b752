package devtools

/** A named connection error and its code. */
class ConnectError(private val name: String) {
    /**
     * Always 1, whatever the name.
     */
    @JvmField
    val code: Int = 1

    fun label(): String = name
}
