/*
 * Describes an event reported for a session, with name, type, optional value and payload; equals
 * and hashCode both cover all five fields in declaration order.
 */
package metrics

import dto.UpdateDto

class RemoteMetricsEventDto(
    val name: String,
    val sessionId: String,
    val type: String,
    val value: EventValue?,
    val payload: UpdateDto
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RemoteMetricsEventDto
        if (name != other.name) return false
        if (sessionId != other.sessionId) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + type.hashCode()
        // A null value adds 0 here, which stays consistent with equals treating two null values as
        // equal.
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + payload.hashCode()
        return result
    }
}
