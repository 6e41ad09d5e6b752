/*
 * Makes one call through the binder of a connected service. Mode 0 comes from the first
 * constructor and sends a ReviewInfo as a Bundle to a review provider. Mode 1 comes from the
 * second and sends a named event, whose map is copied into a Bundle of strings. The binder is used
 * directly when queryLocalInterface returns the expected interface and is wrapped in a proxy
 * otherwise. A ServiceCallback built from this connection goes with each call, and exceptions or a
 * disconnect go to onFailure as a RemoteServiceError.
 */
package review

import app.update.AnalyticsFailureCallback
import app.update.AnalyticsSuccessCallback
import app.update.ReviewFailureCallback
import app.update.ReviewSuccessCallback

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

import dl.RemoteServiceError
import kj.ServiceUtils
import kotlin.jvm.internal.Lambda
import rl.AnalyticsProviderProxy
import rl.IAnalyticsProvider

import ru.rustore.sdk.review.model.ReviewInfo

/**
 * Mode 0 requests a review, any other mode sends an analytics event.
 */
class ReviewServiceConnection : ServiceConnection {

    val mode: Int

    /**
     * Holds the Context in mode 0 and the event name in mode 1.
     */
    val target: Any

    /**
     * Holds the ReviewInfo in mode 0 and the event map in mode 1.
     */
    val data: Any

    val applicationId: String

    /**
     * Stored as Lambda and cast back to the callback type for the mode wherever it is invoked.
     */
    val onSuccess: Lambda<*>

    val onFailure: Lambda<*>

    constructor(
        context: Context,
        reviewInfo: ReviewInfo,
        applicationId: String,
        onSuccess: ReviewSuccessCallback,
        onFailure: ReviewFailureCallback
    ) {
        this.mode = 0
        this.target = context
        this.data = reviewInfo
        this.applicationId = applicationId
        this.onSuccess = onSuccess
        this.onFailure = onFailure
    }

    constructor(
        applicationId: String,
        eventName: String,
        eventData: Map<*, *>,
        onSuccess: AnalyticsSuccessCallback,
        onFailure: AnalyticsFailureCallback
    ) {
        this.mode = 1
        this.applicationId = applicationId
        this.target = eventName
        this.data = eventData
        this.onSuccess = onSuccess
        this.onFailure = onFailure
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (mode) {
            0 -> {
                try {
                    var provider: IReviewProvider? = null
                    if (service != null) {
                        // A non-null local interface means the provider is in this process and can
                        // be called without a proxy.
                        val local = service.queryLocalInterface("ru.vk.store.provider.review.ReviewProvider")
                        provider = if (local != null && local is IReviewProvider) local else ReviewProviderProxy(service)
                    }
                    val callback = ServiceCallback(this)
                    val bundle = (data as ReviewInfo).toBundle()
                    (provider as ReviewProviderProxy).requestReview(bundle, applicationId, callback)
                } catch (e: Exception) {
                    val message = e.message
                    (onFailure as ReviewFailureCallback).invoke(RemoteServiceError(message ?: ""))
                    // Unbinding after a failure means the connection is not kept once the request
                    // has failed.
                    ServiceUtils.unbindSafely(target as Context, this)
                }
                return
            }
            else -> {
                try {
                    var provider: IAnalyticsProvider? = null
                    if (service != null) {
                        val local = service.queryLocalInterface("ru.vk.store.provider.analytics.AnalyticsProvider")
                        if (local != null && local is IAnalyticsProvider) {
                            provider = local
                        } else {
                            val proxy = AnalyticsProviderProxy()
                            provider = proxy
                            proxy.remote = service
                        }
                    }
                    val callback = ServiceCallback(this, 0.toByte())
                    val eventName = target as String
                    val eventData = data as Map<*, *>
                    // The Bundle is sized to the map, and each key and value must be a String or
                    // null, otherwise the cast throws and the catch reports it to onFailure.
                    val bundle = Bundle(eventData.size)
                    for (entry in eventData.entries) {
                        bundle.putString(entry.key as String?, entry.value as String?)
                    }
                    (provider as AnalyticsProviderProxy).sendEvent(applicationId, eventName, bundle, callback)
                } catch (e: Exception) {
                    // This path does not unbind, and its target is an event name rather than a
                    // Context.
                    val message = e.message
                    (onFailure as AnalyticsFailureCallback).invoke(RemoteServiceError(message ?: ""))
                }
                return
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (mode) {
            0 -> {
                (onFailure as ReviewFailureCallback).invoke(RemoteServiceError("onServiceDisconnected"))
                // Review mode unbinds after reporting the disconnect, while analytics mode only
                // reports it.
                ServiceUtils.unbindSafely(target as Context, this)
                return
            }
            else -> {
                (onFailure as AnalyticsFailureCallback).invoke(RemoteServiceError("onServiceDisconnected"))
                return
            }
        }
    }
}
