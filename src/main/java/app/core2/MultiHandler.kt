/*
 * Implements many unrelated callback interfaces in one class and picks each behaviour by the kind
 * given to the primary constructor, with target holding the one collaborator that behaviour needs.
 * The secondary constructors fix the kind and decide what target is. Kind 15 stores a parsed
 * config JSON, 25 a UIMediaController, 13 an observer, 29 a KinoApi and 14 a read-only list. Every
 * method casts target to the type it expects, so an instance only works through the interfaces
 * that match its kind; any other call throws ClassCastException. A few methods, such as a, accept,
 * onSuccess and toString, switch on kind directly.
 */
package app.core2

import a8.e0_2
import app.measurement.y1_2
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.gms.cast.framework.media.widget.CastSeekBar
import com.google.android.gms.internal.cast.a1_2
import com.google.android.gms.internal.cast.f0_2
import com.google.android.gms.internal.cast.h0_2
import com.google.android.gms.internal.cast.h1_2
import com.google.android.gms.internal.cast.i5_2
import com.google.android.gms.internal.cast.k0_2
import com.google.android.gms.internal.cast.m2_2
import com.google.android.gms.internal.cast.t2_2
import com.google.android.gms.internal.cast.u3_2
import com.google.android.gms.internal.cast.v2_2
import com.google.android.material.behavior.SwipeDismissBehavior
import app.platform.d0_2
import app.dispatch2.z_2
import io.sentry.k5_2
import io.sentry.l5_2
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import assetpack.p0_2
import download.e2_2
import download.n3_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import q7.a0_2
import q7.b0_2
import app.api.KinoApi
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.player.core.ui.PlayerView
import ru.obsavel.android.ui.activity.PlayVideoActivity
import ru.tv1.kino.R
import sa.g1_2

/**
 * kind and target are set once and never reassigned, so every call re-casts target instead of
 * caching a typed reference.
 */
class MultiHandler(val kind: Int, val target: Any?) :
    l5_2,
    androidx.core.view.DifferentialMotionFlingTarget,
    na.j_2,
    fe.c_2,
    e2_2,
    l.j_2,
    m9.b_2,
    ol.f_2,
    oc.c_2,
    nl.b_2,
    com.google.android.gms.common.api.internal.RemoteCall<Any, Any>,
    o0.i_2,
    com.google.android.gms.tasks.OnSuccessListener<Any?>,
    ra.j_2<Any?, Any?>,
    t7.a_2,
    q6.a_2,
    wc.c_2 {

    private fun discard(subscription: ml.h_2?) {}

    // The seek-bar UI controllers of a UIMediaController; the set is private there (zzf).
    private fun seekBarControllers(controller: com.google.android.gms.cast.framework.media.uicontroller.UIMediaController): Set<*> =
        com.google.android.gms.cast.framework.media.uicontroller.UIMediaController::class.java.getDeclaredField("zzf")
            .apply { isAccessible = true }.get(controller) as Set<*>

    /**
     * When interceptor.a is set, every queued buffer of output is drained into streamCompressor.i
     * before output.n() runs, and interceptor is then passed on to z_2.a. Otherwise
     * streamCompressor.h is cleared and interceptor.c is passed to t().
     */
    override fun F(called: ee.u_2?, output: ee.t_2) {
        val interceptor = target as w1.q_2
        val streamCompressor = interceptor.e as ke.d_2
        if (interceptor.a) {
            while (output.a.size > 0) {
                val buffer: ByteBuffer = output.o()
                // The range starts at arrayOffset() + position(), so a buffer that views part of a
                // larger array feeds only its unread bytes. For example, offset 8, position 4 and
                // remaining 100 feed array indices 12 to 111.
                streamCompressor.i.update(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining())
                ee.t_2.m(buffer)
            }
        }
        // n() runs on both paths: after draining and before either follow-up step.
        output.n()
        if (interceptor.a) {
            (interceptor.d as z_2).a(
                2, l5.c_2(
                    27,
                    interceptor
                )
            )
        } else {
            streamCompressor.h = false
            streamCompressor.t(interceptor.c as ee.u_2)
        }
    }

    /**
     * Only kind 13 forwards the subscription; every other kind ignores it.
     */
    override fun a(subscription: ml.h_2?) {
        when (kind) {
            13 -> (target as ol.f_2).a(subscription)
            else -> {}
        }
    }

    override fun accept(client: Any, source: Any) {
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = source as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        when (kind) {
            17 -> {
                val clientsClient: c8.e_2 = client as v7.x_2
                val iClientService: com.google.android.gms.internal.cast.a_2 = clientsClient.n() as v7.h_2
                val listener: z7.f_2 = h1_2.l()
                val request: a0_2 = (target as b0_2).l
                val parcel: Parcel = iClientService.U0()
                f0_2.c(parcel, request)
                f0_2.b(parcel, listener)
                // The call that carries the request goes out first, then a second call on the
                // service fetched again through n(). The task is completed with null as soon as
                // both calls return, whatever either listener later receives.
                iClientService.Y0(18, parcel)
                val iClientService2: com.google.android.gms.internal.cast.a_2 = clientsClient.n() as v7.h_2
                val listener2: z7.f_2 = h1_2.l()
                val parcel2: Parcel = iClientService2.U0()
                f0_2.b(parcel2, listener2)
                iClientService2.Y0(17, parcel2)
                taskCompletionSource.setResult(null)
            }
            else -> {
                // Covers every kind other than 17. Completing the task is left to the listener
                // built from target and the task source, not to this method.
                val service = (client as r8.a_2).n() as r8.e_2
                val listener = p8.g(target as r8.b_2, taskCompletionSource)
                val obtain = Parcel.obtain()
                // The interface token must come before the payload so the receiving side can check
                // which interface the parcel is meant for.
                obtain.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService")
                obtain.writeStrongBinder(listener)
                val obtain2 = Parcel.obtain()
                try {
                    service.a.transact(1, obtain, obtain2, 0)
                    // readException() rethrows any exception the remote side reported for this
                    // transaction.
                    obtain2.readException()
                } finally {
                    obtain.recycle()
                    obtain2.recycle()
                }
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val entry = input as Map.Entry<*, *>
        return g1_2(entry, target as com.google.common.collect.Maps.EntryTransformer<*, *, *>)
    }

    override fun c() {
        (target as xc.e_2).b()
    }

    /**
     * Only callbacks posted with this menu as their token are removed, which cancels the delayed
     * runnable that n() schedules for the same menu.
     */
    override fun d(menu: androidx.appcompat.view.menu.MenuBuilder?, item: MenuItem?) {
        (target as l.f_2).f.removeCallbacksAndMessages(menu)
    }

    /**
     * Returns false, leaving the view untouched, when the behaviour refuses to swipe it. Otherwise
     * the view is dismissed at once without animation.
     */
    override fun e(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        return if (behavior.canSwipeDismissView(view)) {
            val rtl: Boolean = view.layoutDirection == 1
            // swipeDirection is package-private in SwipeDismissBehavior, so it is read reflectively.
            val swipeDirection: Int = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection").apply { isAccessible = true }.getInt(behavior)
            val offset: Int
            // With a view 300 wide, start-to-end (0) in right-to-left layout or end-to-start (1)
            // in left-to-right layout shifts it by -300. Every other combination, including
            // direction 2, shifts it by +300.
            if (swipeDirection == 0 && rtl || swipeDirection == 1 && !rtl) {
                offset = -view.width
            } else {
                offset = view.width
            }
            // The view is moved fully out and made transparent before the listener is told, so
            // onDismiss sees it already hidden. Returning true reports that the dismissal
            // happened.
            view.offsetLeftAndRight(offset)
            view.alpha = 0f
            val listener = behavior.listener
            if (listener != null) {
                listener.onDismiss(view)
            }
            true
        } else {
            false
        }
    }

    /**
     * A zero velocity returns false and leaves any running fling alone. Otherwise the current
     * scroll animation is aborted first so the new fling replaces it, and the velocity is
     * truncated, for example 1234.9 becomes 1234.
     */
    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        if (velocity == 0f) {
            return false
        }
        stopDifferentialMotionFling()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    /**
     * Builds a new object from the seven fields of n3_2 on every call; nothing is cached.
     */
    override fun g(): Any? {
        val providers = target as n3_2
        return w5.p_2(
            providers.b as z5.d_2,
            providers.c as z5.d_2,
            providers.d as z5.d_2,
            providers.e as z5.d_2,
            providers.f as w5.l_2,
            providers.g_2 as w5.l_2,
            providers.h as android.support.v4.media.session.a0_2
        )
    }

    // Resolves a "/"-separated path inside the configuration JSON.
    override fun getString(path: String, defaultValue: String?): String? {
        // A path ending in "/" returns defaultValue without reading anything, and so does one with
        // no "/" at all, since the loop then never runs. The first segment is always skipped:
        // "/a/b" descends into a and returns b, and "a/b" reads the same value as "/b".
        if (!path.endsWith("/")) {
            val parts = path.split("/")
            try {
                var node = target as JSONObject
                for (i in 1 until parts.size) {
                    if (i == parts.size - 1) {
                        // The value is returned as text through toString(), so a number 3 comes
                        // back as "3". A missing key throws JSONException, which is caught below.
                        return node.get(parts[i]).toString()
                    }
                    node = node.getJSONObject(parts[i])
                }
            } catch (e: JSONException) {
                Log.w("InputStreamReader", "JSONException when reading 'path': " + path)
                return defaultValue
            }
        }
        return defaultValue
    }

    // Letterboxes the bitmap into a 16:9 frame.
    override fun h(bitmap: Bitmap?) {
        // A null bitmap passes null to target's c().
        var padded: Bitmap? = null
        if (bitmap != null) {
            val width = bitmap.width
            val widthF = width.toFloat()
            val height = bitmap.height
            // Adding 0.5 rounds to the nearest row. Width 1600 and height 600 give targetHeight
            // 900 and top 150, so the image occupies rows 150 to 750 with equal bands above and
            // below. A bitmap taller than its 16:9 height gets a negative top and is cropped at
            // both edges.
            val targetHeight = (9.0f * widthF / 16.0f + 0.5f).toInt()
            val top = (targetHeight - height) / 2.0f
            val destination = RectF(0.0f, top, widthF, height + top)
            // The source pixel config is kept; a bitmap whose config is null falls back to
            // ARGB_8888.
            val config: Bitmap.Config? = bitmap.config
            padded = Bitmap.createBitmap(width, targetHeight, config ?: Bitmap.Config.ARGB_8888)
            Canvas(padded).drawBitmap(bitmap, null, destination, null)
        }
        (target as t7.j_2).c(padded, 0)
    }

    /**
     * Returns the vertical scroll factor for the view's context, negated.
     */
    override fun getScaledScrollFactor(): Float {
        val view = target as NestedScrollView
        return -androidx.core.view.ViewConfigurationCompat.getScaledVerticalScrollFactor(
            android.view.ViewConfiguration.get(view.context), view.context
        )
    }

    /**
     * Also called by startDifferentialMotionFling before every new fling.
     */
    override fun stopDifferentialMotionFling() {
        // The scroller is private in NestedScrollView, so it is reached reflectively.
        (NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.get(target) as android.widget.OverScroller).abortAnimation()
    }

    override fun filterBreadcrumb(
        breadcrumb: io.sentry.e_2,
        hint: io.sentry.f0_2
    ): io.sentry.e_2? {
        // The optional delegate filters first. If it returns null, the breadcrumb stays dropped
        // and the hint is not touched.
        var result: io.sentry.e_2? = breadcrumb
        val delegate = target as l5_2?
        if (delegate != null) {
            result = delegate.filterBreadcrumb(breadcrumb, hint)
        }
        if (result != null) {
            // Breadcrumbs whose e or g is "http" are still returned, but
            // b("sentry:replayNetworkDetails") is called on the hint first. All others are
            // returned unchanged.
            if (result.e != "http" && result.g != "http") {
                return result
            }
            hint.b("sentry:replayNetworkDetails")
        }
        return result
    }

    override fun m(menu: androidx.appcompat.view.menu.MenuBuilder?) {}

    override fun n(menu: androidx.appcompat.view.menu.MenuBuilder?, item: MenuItem?) {
        val popup = target as l.f_2
        val handler: Handler = popup.f
        // Every pending callback is cleared first, so only the delayed action posted below is
        // queued at a time.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.h
        val size = infos.size
        var index = 0
        // Linear search by identity for the entry whose b is this menu. When none matches, index
        // becomes -1 and the method returns without posting anything.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as l.e_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The entry after the match is passed on; when the match is the last entry, next is null.
        index++
        val next: l.e_2? = if (index < infos.size) infos[index] as l.e_2 else null
        // Posted 200 ms ahead with menu as its token, so d() for the same menu can cancel it
        // before it runs.
        handler.postAtTime(y1_2(popup, next, item, menu, 5), menu, SystemClock.uptimeMillis() + 200L)
    }

    fun onRoutesChanged(controller: l4.n_2?, groupRoute: l4.k_2?, routes: Collection<*>?) {
        val router = target as l4.d_2
        // Applies only when the change comes from the pending controller router.y and a group
        // route is present. The route is built from router.x's provider and the group route's id.
        if (controller === router.y && groupRoute != null) {
            val provider: l4.x_2 = router.x.a
            val id: String = groupRoute.d()
            val uniqueId: String = router.b(provider, id)
            val route: l4.y_2 = l4.v_2(provider, id, uniqueId)
            route.i(groupRoute)
            if (router.d !== route) {
                val pendingController: l4.n_2? = router.y
                val pendingRoute: l4.y_2? = router.x
                val transfer: l4.w_2? = router.f
                // An existing transfer is cancelled at most once: j is set before h(0) and d()
                // run, and the step is skipped when i or j is already set. router.f is cleared
                // either way.
                if (transfer != null) {
                    val transferController: l4.o_2? = transfer.a
                    if (!transfer.i && !transfer.j) {
                        transfer.j = true
                        transferController?.h(0)
                        transferController?.d()
                    }
                    router.f = null
                }
                // The new transfer captures the pending controller and route before x and y are
                // cleared, so clearing them afterwards loses nothing it needs.
                val newTransfer = l4.w_2(router, route, pendingController, 3, true, pendingRoute, routes)
                router.f = newTransfer
                newTransfer.a()
                router.x = null
                router.y = null
                return
            }
        } else if (controller === router.e) {
            if (groupRoute != null) {
                router.p(router.d, groupRoute)
            }
            // routes is handed to d's group even when groupRoute is null; a null group skips the
            // call.
            val group: l4.v_2? = router.d.a()
            group?.p(routes)
        }
    }

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        var error: Throwable = e
        // A TimeoutException is replaced by a new exception carrying a fixed connect-timeout
        // message. Other errors pass through unchanged.
        try {
            if (error is TimeoutException) {
                error = dl.a_2("Connect to RuStore timeout exception")
            }
        } catch (th2: Throwable) {
            error = d0_2(com.google.android.gms.internal.play_billing.d0_2.u(th2), error)
        }
        (target as ol.f_2).onError(error)
    }

    /**
     * Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed during
     * delivery don't disturb the loop. Each listener gets b(value) and then a().
     */
    override fun onNext(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        for (listener in (target as p0_2).d as CopyOnWriteArraySet<ll.a_2>) {
            listener.b(value)
            listener.a()
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            13 -> (target as ol.f_2).onSuccess(value)
            else -> {
                val castContext = target as r7.b_2
                val bundle = value as Bundle
                // Nothing runs unless the static flag m2_2.k is already true. It is then
                // overwritten with the bundle's analytics flag, even when the method returns early
                // below.
                if (m2_2.k) {
                    val context: Context = castContext.a
                    val castClient: v7.r_2 = castContext.f
                    val castOptions: com.google.android.gms.cast.framework.CastOptions = castContext.c
                    val metrics: h0_2 = castContext.j
                    val tracker: com.google.android.gms.internal.cast.r_2 = castContext.g
                    val analytics = m2_2(context, castClient, castOptions, metrics, tracker)
                    // An explicit mode int wins. Otherwise the boolean enabled flag maps to 1, and
                    // anything else to 0; for example, a bundle holding only ENABLED=true gives
                    // mode 1.
                    var analyticsMode: Int =
                        if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE")) {
                            bundle.getInt("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE", 0)
                        } else if (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED") && bundle.getBoolean(
                                "com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED",
                                false
                            )
                        ) {
                            1
                        } else {
                            0
                        }
                    val featureUsageEnabled: Boolean =
                        bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED", false)
                    val analyticsEnabled: Boolean =
                        bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED", false)
                    m2_2.k = analyticsEnabled
                    // With mode 0 and both other flags false, setup stops after m2_2.k has been
                    // cleared. No transport, callback or feature tracking is created.
                    if (analyticsMode == 0) {
                        if (!featureUsageEnabled && !analyticsEnabled) {
                            return
                        }
                        analyticsMode = 0
                    }
                    // The consent timeout defaults to 5 when the key is absent.
                    val consentTimeout = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS", 5L)
                    analytics.h = k0_2(context, consentTimeout)
                    val packageName: String = context.packageName
                    val preferencesName: String = packageName + ".client_cast_analytics_data"
                    // getLong returns 0 for a missing key, so an absent upload mode also selects
                    // 1; any non-zero value selects 2.
                    analytics.i = if (bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0L) 1 else 2
                    com.google.android.datatransport.runtime.TransportRuntime.initialize(context)
                    analytics.g = com.google.android.datatransport.runtime.TransportRuntime.getInstance()
                        .newFactory(com.google.android.datatransport.cct.CCTDestination.INSTANCE)
                        .getTransport("CAST_SENDER_SDK", ByteArray::class.java, com.google.android.datatransport.Encoding.of("proto"), t2_2.y)
                    // The bucket size is set only when the key is present; otherwise analytics.e
                    // keeps its current value.
                    if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                        analytics.e = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")
                    }
                    val sharedPreferences: SharedPreferences =
                        context.applicationContext.getSharedPreferences(preferencesName, 0)
                    // The request for the two dictionaries is sent only when the mode is non-zero.
                    // The callback receives the analytics object, package name, mode and
                    // preferences to handle the result.
                    if (analyticsMode != 0) {
                        val dictionaries = arrayOf(
                            "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR",
                            "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"
                        )
                        val builder: a8.m_2 = e0_2.a()
                        builder.a = u3.h_2(castClient, dictionaries)
                        builder.d = arrayOf<com.google.android.gms.common.Feature>(com.google.android.gms.cast.zzax.zzg)
                        builder.c = true
                        builder.b = false
                        builder.e = 8426
                        val task: e9.p_2 = castClient.c(0, builder.a())
                        val callback = x7.m_2()
                        callback.b = analytics
                        callback.c = packageName
                        callback.a_4 = analyticsMode
                        callback.d = sharedPreferences
                        task.b(e9.j_2.a, callback)
                    }
                    if (featureUsageEnabled) {
                        com.google.android.gms.common.internal.Preconditions.checkNotNull(sharedPreferences)
                        // The tracker is a process-wide singleton created under the class lock.
                        // The first call's preferences, analytics and package are kept, and later
                        // calls reuse that instance.
                        val featureUsage: u3_2 = synchronized(u3_2::class.java) {
                            if (u3_2.k == null) {
                                u3_2.k = u3_2(sharedPreferences, analytics, packageName)
                            }
                            u3_2.k
                        }
                        val trackedPackage: String = featureUsage.c
                        val preferences: SharedPreferences = featureUsage.b
                        val detected = featureUsage.f
                        val storedVersion: String? = preferences.getString("feature_usage_sdk_version", null)
                        val storedPackage: String? = preferences.getString("feature_usage_package_name", null)
                        // Both sets and the last report time are reset before reloading, so
                        // repeated calls don't accumulate state.
                        detected.clear()
                        val reported = featureUsage.g
                        reported.clear()
                        featureUsage.h = 0L
                        val sdkVersion: String = u3_2.j
                        // Stored entries are reloaded only if both the SDK version and the package
                        // match what was saved. Otherwise every timestamp key and the last report
                        // time are removed, and the current version and package are written.
                        if (sdkVersion == storedVersion && trackedPackage == storedPackage) {
                            featureUsage.h = preferences.getLong("feature_usage_last_report_time", 0L)
                            val currentTimeMillis = System.currentTimeMillis()
                            val expired = HashSet<String>()
                            for (key in preferences.all.keys) {
                                if (key.startsWith("feature_usage_timestamp_")) {
                                    // A timestamp of 0 is never treated as expired.
                                    val timestamp = preferences.getLong(key, 0L)
                                    // Entries older than 14 days are dropped.
                                    if (timestamp != 0L && currentTimeMillis - timestamp > 1209600000L) {
                                        expired.add(key)
                                        continue
                                    }
                                    if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                                        // Both feature prefixes are 41 characters long, so
                                        // substring(41) leaves the feature name:
                                        // "feature_usage_timestamp_reported_feature_X" yields "X".
                                        // Names that map to null are skipped, and reported
                                        // features also count as detected.
                                        val feature: v2_2? = u3_2.c(key.substring(41))
                                        if (feature != null) {
                                            reported.add(feature)
                                            detected.add(feature)
                                        }
                                        continue
                                    }
                                    if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                        val feature: v2_2? = u3_2.c(key.substring(41))
                                        if (feature != null) {
                                            detected.add(feature)
                                        }
                                    }
                                }
                            }
                            // Expired keys are removed through b() after the scan, not while
                            // preferences.all is being iterated.
                            featureUsage.b(expired)
                            com.google.android.gms.common.internal.Preconditions.checkNotNull(featureUsage.e)
                            com.google.android.gms.common.internal.Preconditions.checkNotNull(featureUsage.d)
                            // d is posted to e only after reloading; the preceding checks throw if
                            // either is null.
                            featureUsage.e.post(featureUsage.d)
                        } else {
                            val stale = HashSet<String>()
                            for (key in preferences.all.keys) {
                                if (key.startsWith("feature_usage_timestamp_")) {
                                    stale.add(key)
                                }
                            }
                            stale.add("feature_usage_last_report_time")
                            featureUsage.b(stale)
                            // apply() writes to disk asynchronously, while the new values are
                            // visible to later reads immediately.
                            preferences.edit().putString("feature_usage_sdk_version", sdkVersion)
                                .putString("feature_usage_package_name", trackedPackage).apply()
                        }
                        // CAST_CONTEXT is recorded on both paths, after the stored state has been
                        // reconciled.
                        u3_2.a(v2_2.CAST_CONTEXT)
                    }
                    // m2_2.k now holds the bundle's analytics flag, so i5_2.a() runs only when the
                    // bundle enabled it.
                    if (m2_2.k) {
                        i5_2.a()
                    }
                }
            }
        }
    }

    fun onStopTrackingTouch(bar: CastSeekBar) {
        val controller = target as com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
        val progress = bar.progress
        for (uiController in seekBarControllers(controller)) {
            (uiController as a1_2).b = true
            uiController.f()
        }
        val mediaClient: com.google.android.gms.cast.framework.media.RemoteMediaClient? = controller.remoteMediaClient
        if (mediaClient != null && mediaClient.hasMediaSession()) {
            val seekHelper: com.google.android.gms.cast.framework.media.uicontroller.zza = controller.zza()
            // bar.progress is added to zze(): zze() of 10000 with progress 2500 seeks to 12500.
            // The seek is skipped when there is no client or no media session.
            val position = seekHelper.zze() + progress
            // A seek to infinity is requested only for a live stream whose position zzn accepts.
            val live = mediaClient.isLiveStream && seekHelper.zzn(position)
            mediaClient.seek(com.google.android.gms.cast.MediaSeekOptions.Builder().setPosition(position).setIsSeekToInfinite(live).build())
        }
    }

    /**
     * Changing quality keeps the playback position. The current position is stored on the episode
     * if there is one, the quality string at item.order is applied, the index is kept, and the
     * player seeks to its own current position. item.order must be a valid index into
     * quality_items, and playerView must be non-null whenever an episode is set. Always returns
     * false.
     */
    override fun r(menu: androidx.appcompat.view.menu.MenuBuilder?, item: MenuItem): Boolean {
        val listener = (target as p0_2).e as io.sentry.android.core.internal.gestures.c_2<*>?
        if (listener != null) {
            val activity = listener.b as PlayVideoActivity
            val episode: Episode? = activity.episode
            if (episode != null) {
                val player: PlayerView = activity.playerView!!
                episode.position = player.currentPosition.toLong()
            }
            activity.playerView?.setQuality(activity.resources.getStringArray(R.array.quality_items)[item.order])
            activity.qualityIndex = item.order
            val player2: PlayerView? = activity.playerView
            if (player2 != null) {
                player2.seekTo(player2.currentPosition)
            }
        }
        return false
    }

    /**
     * Only user-driven changes are handled, by calling f() on each seek-bar controller;
     * programmatic changes do nothing.
     */
    fun onProgressChanged(fromUser: Boolean) {
        val controller = target as com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
        if (fromUser) {
            for (uiController in seekBarControllers(controller)) {
                controller.zza().zze()
                (uiController as a1_2).f()
            }
            return
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Prints only the hash of the config's JSON text, so equal configs give the same
            // string without printing their contents.
            15 -> "InputStreamReader{config=" + (target as JSONObject).toString().hashCode() + "}"
            else -> super.toString()
        }
    }

    /**
     * Reads "local_testing_dir" from the application's meta-data. Returns null when the meta-data
     * is absent, the package isn't found, or the key is missing.
     */
    override fun zza(): Any? {
        val context: Context = ((target as l5.c_2).b as a6.ContextModule).context
        val metaData: Bundle = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
                ?: return null
        } catch (e2: PackageManager.NameNotFoundException) {
            return null
        }
        return metaData.getString("local_testing_dir")
    }

    constructor(stream: InputStream?, packageName: String?) : this(15, readConfig(stream)) {
        val config = target as JSONObject
        try {
            // A missing appInfos array throws JSONException, which is caught at the end, leaving
            // the config as it was read.
            val appInfos: JSONArray = config.getJSONArray("appInfos")
            var appInfo: JSONObject? = null
            var i = 0
            while (i < appInfos.length()) {
                val candidate = appInfos.getJSONObject(i)
                // The first entry whose package_name equals packageName is used. With no match,
                // including a null packageName, the config stays unchanged.
                if (candidate.getString("package_name") == packageName) {
                    appInfo = candidate
                    break
                }
                i++
            }
            if (appInfo == null) {
                return
            }
            // getString turns a missing version into "", which parseDouble rejects, so decimal
            // stays 0.0 and neither branch below applies.
            val version = getString("/configuration_version", "")
            var decimal = BigDecimal("0.0")
            try {
                decimal = BigDecimal.valueOf(java.lang.Double.parseDouble(version))
            } catch (e: NumberFormatException) {
            }
            // compareTo ignores scale, so "2" and "2.00" both match here; in that case only
            // client.app_id is copied.
            if (decimal.compareTo(BigDecimal("2.0")) == 0) {
                config.getJSONObject("client").put("app_id", appInfo.getString("app_id"))
                return
            }
            // A version of 3.0 or more merges every key of the entry except package_name. Any
            // version below 2, or strictly between 2 and 3, changes nothing.
            if (decimal.compareTo(BigDecimal("3.0")) >= 0) {
                val keys = appInfo.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if ("package_name" != key) {
                        putNestedJson(key, appInfo.get(key), config)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * requireNonNull throws NullPointerException for a null controller, so a kind-25 instance
     * built here always holds one.
     */
    constructor(controller: com.google.android.gms.cast.framework.media.uicontroller.UIMediaController?) :
        this(25, Objects.requireNonNull(controller))

    constructor(api: KinoApi) :
        this(29, api)

    /**
     * Only the observer is kept as target; source is not stored.
     */
    constructor(observer: ol.f_2?, source: ol.e_2?) :
        this(13, observer)

    /**
     * Only manager is stored as the kind-12 target; the other arguments are not kept.
     */
    constructor(
        activity: PlayVideoActivity?,
        detail: MovieDetail?,
        episode: Episode?,
        manager: com.bumptech.glide.manager.t_2?
    ) : this(12, manager)

    /**
     * Creates the per-kind state object. Kind 22 gets an access-ordered LinkedHashMap (third
     * argument true), and 26 gets a counter starting at 0. Every kind not listed, including
     * unknown ones, gets the default.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            3 -> io.sentry.transport.q_2()
            4 -> SparseArray<Any?>()
            22 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            26 -> AtomicInteger(0)
            else -> io.sentry.util.e_2(k5_2(21))
        }
    )

    constructor(converter: io.sentry.android.replay.c_2?, delegate: l5_2?) :
        this(1, delegate)

    /**
     * Kind 14 stores a read-only view, so changes made through the original list remain visible
     * through it.
     */
    constructor(list: ArrayList<*>?) :
        this(14, Collections.unmodifiableList(list))

    companion object {
        // Reads the whole stream as UTF-8. Returns an empty JSONObject for a null stream or when
        // reading or parsing fails; the logged message says whether an IOException or a
        // JSONException caused the failure.
        private fun readConfig(stream: InputStream?): JSONObject {
            if (stream != null) {
                var message = "JSONException when reading the 'Config' from InputStream."
                try {
                    return JSONObject(String(stream.readBytes(), Charsets.UTF_8))
                } catch (e: IOException) {
                    message = "IOException when reading the 'Config' from InputStream."
                } catch (e: JSONException) {
                }
                Log.e("InputStreamReader", message)
            }
            return JSONObject()
        }

        fun putNestedJson(key: String?, child: Any?, parent: JSONObject?) {
            // A null key, child or parent ends the call without any change.
            if (key == null || child == null || parent == null) return
            if (child is JSONObject) {
                val iterator: Iterator<String> = child.keys()
                while (iterator.hasNext()) {
                    val childKey: String = iterator.next()
                    // parent must already hold an object under key, or getJSONObject throws. For
                    // example, {"client":{"app_id":"7"}} sets config.client.app_id and keeps
                    // client's other keys. Arrays and scalar values overwrite whatever is stored
                    // under their key.
                    putNestedJson(childKey, child.get(childKey), parent.getJSONObject(key))
                }
            } else {
                parent.put(key, child)
            }
        }

        // Works only on an instance whose target is a KinoApi, as the kind-29 constructor sets up.
        // The !! assertions throw NullPointerException before any request is made if an argument
        // is null.
        suspend fun callApi(
            handler: MultiHandler,
            first: String?,
            second: String?,
            third: String?
        ) = (handler.target as KinoApi).requestAccessToken(first!!, second!!, third!!)
    }
}
