package review

/**
 * Maps the review SDK's analytics events for the metrics client. ReviewAnalyticsRepository holds
 * it next to that client; review.ServiceFactory makes it.
 */
class ReviewEventMapper
