// Stands in for io.sentry.clientreport.d_2 of the app's shrunk build: Sentry's DiscardReason, why
// data was dropped before sending.
package io.sentry.clientreport;

public enum d_2 {
    QUEUE_OVERFLOW("queue_overflow"),
    CACHE_OVERFLOW("cache_overflow"),
    RATELIMIT_BACKOFF("ratelimit_backoff"),
    NETWORK_ERROR("network_error"),
    SAMPLE_RATE("sample_rate"),
    BEFORE_SEND("before_send"),
    EVENT_PROCESSOR("event_processor"),
    BACKPRESSURE("backpressure");

    private final String reason;

    d_2(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
