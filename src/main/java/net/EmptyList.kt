package net

/**
 * The one shared read-only empty list; Java code reaches it as EmptyList.INSTANCE.
 */
object EmptyList : List<Nothing> by emptyList(), java.io.Serializable {
    override fun equals(other: Any?): Boolean = other is List<*> && other.isEmpty()
    /**
     * 1 is the List hash of an empty list, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = 1
    override fun toString(): String = "[]"
}
