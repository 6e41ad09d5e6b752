/*
 * Pairs a Defaults mapper with a MetricsClient and adds no behavior.
 */
package app.update

import gl.MetricsClient

class MapperWithMetrics(
    val mapper: Defaults,
    val metricsClient: MetricsClient,
) {

}
