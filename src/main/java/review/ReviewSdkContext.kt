/*
 * Holds both repositories plus an analytics value that is created lazily.
 */
package review

import app.core.ServiceFactory as IndexedFactory

class ReviewSdkContext(
    reviewAnalyticsRepository: ReviewAnalyticsRepository,
    sdkInfoRepository: SdkInfoRepository
) {

    val reviewAnalyticsRepository: ReviewAnalyticsRepository = reviewAnalyticsRepository

    val sdkInfoRepository: SdkInfoRepository = sdkInfoRepository

    /**
     * The factory receives this object and runs only on the first read of analytics, and lazy's
     * default mode synchronizes that first call.
     */
    val analytics: Lazy<*> = lazy(IndexedFactory(17, this))
}
