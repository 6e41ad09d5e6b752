package collections

/**
 * Bytes print as signed decimals, so 0xFF shows as -1.
 */
object ArrayUtils {
    /**
     * Writes the bytes as "[1, 2, 3]", joined by separator; defaults only marks the arguments the
     * caller left at their defaults.
     */
    @JvmStatic
    fun joinBytes(bytes: ByteArray, separator: String, defaults: Int): String =
        bytes.joinToString(separator, "[", "]")
}
