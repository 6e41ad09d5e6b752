/*
 * Holds the data of an analytics event with a fixed name, and bases equality and hashing on that
 * data alone.
 */
package review

class ReviewAnalyticsEvent(eventData: Map<*, *>) {

    val eventData: Map<*, *> = eventData

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReviewAnalyticsEvent) {
            return false
        }
        // Map equality compares entries, so events built from different maps that hold the same
        // entries are equal.
        return eventData == other.eventData
    }

    // 249895160 is the hash of the fixed event name "sdkInfo" multiplied by 31.
    override fun hashCode(): Int {
        return eventData.hashCode() + 249895160
    }

    override fun toString(): String {
        return "ReviewAnalyticsEvent(eventName=sdkInfo, eventData=" + eventData + ")"
    }
}
