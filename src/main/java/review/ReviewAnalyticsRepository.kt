/*
 * Holds the event mapper and the metrics client, both fixed at construction.
 */
package review

import gl.MetricsClient

class ReviewAnalyticsRepository(
    mapper: ReviewEventMapper,
    metricsClient: MetricsClient
) {

    val mapper: ReviewEventMapper = mapper

    val metricsClient: MetricsClient = metricsClient
}
