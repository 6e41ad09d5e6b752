/*
 * Pairs an event name with its update payload, with equals and hashCode both built from name and
 * payload, so equal events match as set members and map keys.
 */
package metrics

import dto.UpdateDto

class PersistentMetricsEvent(
    val name: String,
    val payload: UpdateDto
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PersistentMetricsEvent
        if (name != other.name) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }
}
