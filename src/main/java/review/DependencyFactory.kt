/*
 * Builds one review dependency on each call, chosen by mode. Mode 0 gets the metrics client from
 * the provider for the stored context, mode 1 creates a ReviewSdkContext, and any other mode
 * creates a ReviewAnalyticsRepository.
 */
package review

import a2.ReviewDependencies

import android.content.Context

import gl.MetricsClient
import metrics.MetricsClientProvider
import kotlin.jvm.internal.Lambda

class DependencyFactory(
    val dependencies: ReviewDependencies,
    val mode: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val context = dependencies.context as Context
                return MetricsClientProvider.getInstance(context).client
            }
            1 -> {
                // Reading each Lazy here runs its factory on first access, and a value of the
                // wrong type fails the cast.
                return ReviewSdkContext(
                    (dependencies.analyticsRepository as Lazy<*>).value as ReviewAnalyticsRepository,
                    (dependencies.sdkInfoRepository as Lazy<*>).value as SdkInfoRepository
                )
            }
            else -> {
                return ReviewAnalyticsRepository(
                    (dependencies.eventMapper as Lazy<*>).value as ReviewEventMapper,
                    (dependencies.metricsClient as Lazy<*>).value as MetricsClient
                )
            }
        }
    }
}
