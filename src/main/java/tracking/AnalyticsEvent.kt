package tracking

/** A named analytics event and its parameters. */
class AnalyticsEvent(@JvmField val name: String, @JvmField val params: Map<String, String>) {
    /**
     * Gives e.g. "play {id=5}", the line EventTracker logs.
     */
    override fun toString(): String = "$name $params"
}
