package logging

import io.ktor.util.AttributeKey

/**
 * Call attributes of the HTTP logging: DISABLED marks a call not to log, CALL_LOGGER holds the
 * call's logger.
 */
object LoggingKeys {
    /**
     * A Unit key: only its presence on a call matters.
     */
    val DISABLED: AttributeKey<Unit> = AttributeKey("DisableLogging")
    val CALL_LOGGER: AttributeKey<CallLogger> = AttributeKey("CallLogger")
}
