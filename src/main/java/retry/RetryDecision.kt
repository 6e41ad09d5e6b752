package retry

/** Whether a failed load is retried, and after how long. */
class RetryDecision(@JvmField val retry: Boolean, @JvmField val retryDelayMs: Long)
