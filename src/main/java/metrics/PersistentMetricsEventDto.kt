/*
 * Holds an event name with its serialized bytes; equality and hashing use array contents rather
 * than identity, so instances built from identical bytes compare equal.
 */
package metrics

class PersistentMetricsEventDto(
    val name: String,
    val data: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PersistentMetricsEventDto
        if (name != other.name) return false
        if (!data.contentEquals(other.data)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }
}
