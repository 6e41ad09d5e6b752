package analytics

/**
 * An HTTP method by name. verifyContentLength (app/log/AppLog.kt) skips HEAD; DelegatingAdapter
 * finds a listener by matches, and tells observers of a removed one unless it was [handled].
 */
class AnalyticsSendTask(val value: String) {
    @JvmField
    var handled: Boolean = false

    /**
     * Unlike equals, this takes only a task, and it is false for null.
     */
    fun matches(other: AnalyticsSendTask?): Boolean = other != null && other.value == value

    override fun equals(other: Any?): Boolean = other is AnalyticsSendTask && other.value == value

    /**
     * Hashes the name alone, matching equals, so equal tasks hash alike.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value

    companion object {
        @JvmField
        val HEAD = AnalyticsSendTask("HEAD")
    }
}
