/*
 * Supplies one default object for many hook interfaces used by playback, media extraction, GIF
 * encoding, update checks, settings summaries, reporting and scrolling. Many callbacks do nothing.
 * The others pass straight to Android APIs such as MediaCodecList, MediaExtractor,
 * MediaMetadataRetriever and PackageManager, or build small default objects. Formats with DRM init
 * data get capability 1 and an error session, while clear formats get 0 and no session. The
 * companion computes TabLayout indicator rectangles and starts the background load that attach and
 * launchLoad both route through.
 */
package app.heartbeat

import android.content.Context
import androidx.fragment.app.FragmentActivity
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.AssetFileDescriptor
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.api.KinoApi
import app.core2.CapabilityHooks
import app.core2.DrmError
import app.core2.DrmErrorCause
import app.core2.DrmSession
import app.core2.ErrorDrmSession
import app.core2.SessionInfo
import app.core2.SupportResult
import app.coroutine.CoroutineTask
import app.dispatch.LooperListener
import app.dispatch2.DownloadRequest
import app.dispatch2.DownloadsListAdapter
import app.platform.PlayerHooks
import app.platform.UpdateAnalytics
import auth.AppScope
import b3.CheckResult
import c2.DecoderInitInfo
import c2.Metadata
import c2.TrackInfo
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.material.tabs.TabLayout
import d6.ResourceEncoder
import fe.DiagnosticsHook
import fi.CoroutineLauncher
import g9.MathUtils
import ga.ContentSizedView
import h6.GifDrawable
import h6.GifState
import io.appmetrica.analytics.impl.ep
import io.sentry.android.core.t0_2
import io.sentry.clientreport.d_2
import io.sentry.clientreport.f_2
import io.sentry.l_2
import io.sentry.q4_2
import io.sentry.util.runtime.a_2
import io.sentry.util.runtime.b_2
import java.io.File
import java.io.IOException
import l2.DefaultDataSourceFactory
import l2.SourceConfig
import l2.SourceHooks
import l2.SourceRequest
import l8.UpdateChecker
import l8.VersionChecker
import ma.StatsHelper
import n2.ExtractorHooks
import na.JsonHooks
import o0.ReportHooks
import o4.ScrollListener
import p6.GifWriter
import t1.MediaFormat
import u5.EncodeOptions
import u5.FrameHooks
import downloads.ui.DensityUtils
import v2.DataSourceFactory
import w5.ResourceHolder
import ru.tv1.kino.R

/**
 * Open, so a subclass can replace selected hooks and keep the no-op or fixed defaults for the
 * rest.
 */
open class DefaultPlayerHooks : PlayerHooks,
    ResourceEncoder,
    DiagnosticsHook,
    FrameHooks,
    CapabilityHooks,
    f_2,
    b_2,
    SourceHooks,
    UpdateChecker,
    JsonHooks,
    ExtractorHooks,
    ReportHooks,
    ScrollListener {

    override fun A(
        report: d_2,
        flags: q4_2
    ) {
    }

    override fun onError(throwable: Exception?) {
    }

    override fun getPriority(options: EncodeOptions): Int {
        return 1
    }

    /**
     * Rejects every codec and capability set, and the arguments are not inspected.
     */
    override fun isFormatSupported(
        codec: String,
        info: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return false
    }

    /**
     * Together with getCodecInfo, this lets callers walk the device's codec list by index from 0
     * to getCodecCount() - 1. Both read MediaCodecList afresh on each call.
     */
    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun onComplete(request: DownloadRequest, models: DownloadsListAdapter) {
        models.complete()
    }

    override fun createDataSourceFactory(): DataSourceFactory {
        return DefaultDataSourceFactory()
    }

    /**
     * The source must be an AssetFileDescriptor: another type makes the cast throw
     * ClassCastException, and null passes the cast but fails the !! with NullPointerException.
     * Only the slice from startOffset for length bytes is given to the retriever, so just that
     * sub-range of the underlying file is read.
     */
    override fun setRetrieverSource(
        retriever: MediaMetadataRetriever,
        source: Any?
    ) {
        val afd = source as AssetFileDescriptor?
        retriever.setDataSource(
            afd!!.fileDescriptor,
            afd.startOffset,
            afd.length
        )
    }

    override fun onDroppedFrames(count: Int, elapsedMs: Long, startTimeMs: Long) {
    }

    override fun onDecoderInit(
        format: MediaFormat?,
        decoder: DecoderInitInfo?
    ) {
    }

    override fun createSource(
        request: SourceRequest,
        policy: SourceConfig
    ): DataSourceFactory {
        return DefaultDataSourceFactory(request, policy)
    }

    override fun shouldUseFallback(): Boolean {
        return false
    }

    override fun onMetadata(metadata: Metadata?) {
    }

    override fun onBandwidthSample(
        elapsedMs: Long,
        bytesTransferred: Long,
        name: String?
    ) {
    }

    /**
     * Throws NameNotFoundException when no installed package has this name. The result is nullable
     * because PackageInfo.signatures may be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        packageManager: PackageManager,
        packageName: String
    ): Array<Signature>? {
        return packageManager.getPackageInfo(
            packageName,
            PackageManager.GET_SIGNATURES
        ).signatures
    }

    /**
     * Places the indicator between two tabs during a page swipe. Each horizontal edge comes from
     * MathUtils.lerp over positionOffset and the matching edges of the start and end tab
     * rectangles, truncated to whole pixels. A null tab counts as edges at 0.
     */
    fun applyIndicatorBounds(
        tabLayout: TabLayout,
        startTab: View?,
        endTab: View?,
        positionOffset: Float,
        indicator: Drawable
    ) {
        val startIndicator = computeTabBounds(tabLayout, startTab)
        val endIndicator = computeTabBounds(tabLayout, endTab)

        val x1 = MathUtils.lerp(
            positionOffset,
            startIndicator.left.toInt(),
            endIndicator.left.toInt()
        )
        // Top and bottom stay as the drawable's current bounds, so only the horizontal span moves.
        val y = indicator.bounds.top
        val x2 = MathUtils.lerp(
            positionOffset,
            startIndicator.right.toInt(),
            endIndicator.right.toInt()
        )
        val y1 = indicator.bounds.bottom
        indicator.setBounds(x1, y, x2, y1)
    }

    override fun checkSupport(button: SessionInfo, player: MediaFormat): SupportResult {
        return SupportResult.EMPTY
    }

    override fun onAudioSessionId(audioSessionId: Int) {
    }

    override fun checkForUpdate(
        context: Context,
        defaultPackageName: String,
        updateChecker: VersionChecker
    ): CheckResult {
        val result = CheckResult(1)
        result.localVersion = updateChecker.getLocalVersion(context, defaultPackageName)
        result.remoteVersion =
            updateChecker.getRemoteVersion(context, defaultPackageName, true)

        // The result is 0 when both versions are 0, 1 when local is older, and otherwise -1, which
        // covers equal versions and a newer local one. For example, local 5 with remote 7 gives 1,
        // local 7 with remote 7 gives -1, and local 0 with remote 3 gives 1.
        result.selection =
            if (result.localVersion == 0 && result.remoteVersion == 0) 0
            else if (result.localVersion < result.remoteVersion) 1 else -1
        return result
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    /**
     * Clear content needs no session, so null is returned. Any format with DRM init data gets an
     * ErrorDrmSession carrying a DrmError with code 6001 instead of a working session.
     */
    override fun createDrmSession(
        sessionInfo: SessionInfo,
        format: MediaFormat
    ): DrmSession? {
        return if (format.drmInitData == null)
            null
        else
            ErrorDrmSession(
                DrmError(
                    6001,
                    DrmErrorCause()
                )
            )
    }

    override fun getCodecInfo(paramInt: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(paramInt)
    }

    override fun onDecoderReleased(metadata: Metadata?) {
    }

    override fun h(
        errors: d_2,
        event: l_2
    ) {
    }

    override fun i(report: d_2, event: f3_2) {
    }

    override fun onStop() {
    }

    /**
     * True only when codec is exactly "secure-playback" and type is exactly "video/avc". The match
     * is case-sensitive, and the capabilities object is never read.
     */
    override fun isSecureAvcSupported(
        codec: String,
        type: String,
        info: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return "secure-playback".equals(codec) && "video/avc".equals(type)
    }

    override fun onDecoderName(decoderName: String?) {
    }

    /**
     * Shows the label of the entry matching the ListPreference's current value. It shows the
     * not_set string instead when the value matches no entry (findIndexOfValue gives -1, for
     * example for a null value), when entries are null, or when the label is empty. A null
     * preference fails the !!, and any other type fails the cast. For example, entries Low and
     * High with values l and h, and a value of h, give index 1 and the summary High.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference?
        val entries = listPreference!!.entries
        val valueIndex =
            listPreference.findIndexOfValue(listPreference.value)
        val entry =
            if (valueIndex >= 0 && entries != null) entries[valueIndex] else null
        if (TextUtils.isEmpty(entry)) {
            return listPreference.context.getString(
                R.string.not_set
            )
        }
        val i =
            listPreference.findIndexOfValue(listPreference.value)
        if (i >= 0 && entries != null) {
            return entries[i]
        }
        return null
    }

    override fun onTrackChanged(track: TrackInfo?) {
    }

    override fun o(image: f3_2): f3_2 {
        return image
    }

    override fun onScrollLimit(
        itemCount: Int,
        scrollOffset: Int,
        flingDelta: Int,
        limitReached: Boolean
    ) {
    }

    override fun onScrollProgress(
        currentPosition: Int,
        lastPosition: Int,
        totalDelta: Int,
        current: Int
    ) {
    }

    @Throws(IOException::class)
    override fun setExtractorSource(
        extractor: MediaExtractor,
        source: Any?
    ) {
        val afd = source as AssetFileDescriptor?
        extractor.setDataSource(
            afd!!.fileDescriptor,
            afd.startOffset,
            afd.length
        )
    }

    override fun onDownloadCompleted(analytics: UpdateAnalytics) {
    }

    override fun onCancelled(analytics: UpdateAnalytics) {
    }

    /**
     * Saves a GIF by writing the encoded bytes the drawable's decoder already holds, without
     * re-encoding frames. data must be a ResourceHolder holding a GifDrawable whose state loader
     * is a GifState, or a cast throws ClassCastException. An IOException returns false and is
     * passed to t0_2.m only when WARN logging is enabled for the GifEncoder tag.
     */
    override fun writeGif(
        data: Any?,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val drawable = (data as ResourceHolder).get() as GifDrawable
        // asReadOnlyBuffer shares the bytes but has its own position and limit, so writing the
        // file leaves the decoder's buffer position as it was.
        val bytes = (drawable.state.loader as GifState).decoder.data.asReadOnlyBuffer()

        try {
            GifWriter.write(bytes, file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable(
                "GifEncoder", Log.WARN)) {
                t0_2.m(
                    "GifEncoder",
                    "Failed to encode GIF drawable data",
                    e
                )
            }
            return false
        }
    }

    override fun release() {
    }

    /**
     * Agrees with createDrmSession: 1 for formats carrying DRM init data, 0 for clear ones.
     */
    override fun getCapability(format: MediaFormat): Int {
        return if (format.drmInitData != null)
            1
        else
            0
    }

    override fun onLooperReady(looper: Looper, listener: LooperListener) {
    }

    override fun u(report: d_2, event: l_2, delayMillis: Long) {
    }

    override fun onCancelled2(analytics: UpdateAnalytics) {
    }

    /**
     * Calls run() on the calling thread and returns its result as is, with no queueing.
     */
    override fun w(handler: a_2): Any? {
        return handler.run()
    }

    override fun onFailure(error: Exception?) {
    }

    /**
     * Runs the task synchronously on the caller's thread.
     */
    override fun runTask(task: ep) {
        task.run()
    }

    override fun onDelay(delayMillis: Long) {
    }

    override fun createStatsHelper(): StatsHelper {
        return StatsHelper()
    }

    /**
     * Syncs the user, the device data and the config for the main screen; the activity
     * stands in for the device when no one is signed in.
     */
    fun attach(activity: FragmentActivity, api: KinoApi) {
        Companion.launchLoad(this, activity, api)
    }

    /** Syncs the user, the device data and the config again, as after a sign-in. */
    fun launchLoad(context: Context, api: KinoApi) {
        Companion.launchLoad(this, context, api)
    }

    companion object {
        @JvmField
        var instance: DefaultPlayerHooks? = null

        /**
         * Reads the tab's left, top, right and bottom, so the rectangle is in the coordinates of
         * the tab's parent. A null tab gives an empty RectF.
         */
        @JvmStatic
        fun computeTabBounds(
            tabLayout: TabLayout,
            tab: View?
        ): RectF {
            if (tab == null) {
                return RectF()
            }

            val left: Int
            val right: Int
            // Content-sized tabs get a box around their content, at least 24 dp wide, centred in the tab
            if (!tabLayout.isTabIndicatorFullWidth && tab is ContentSizedView) {
                val textContentWidth =
                    tab.getContentWidth()
                val textContentHeight =
                    tab.getContentHeight()
                val textWidth = DensityUtils.dpToPx(tab.context, 24).toInt()
                // For example, content 40 px wide where 24 dp is 72 px gives 72, and content 100
                // px wide keeps 100.
                val minIndicatorWidth: Int = if (textContentWidth < textWidth) textWidth else textContentWidth
                // left holds the tab's horizontal centre and right its vertical centre, and the
                // box is built around that point.
                left = ((tab.left + tab.right) / 2)
                right = ((tab.top + tab.bottom) / 2)
                // Halving is integer. A tab spanning 100 to 300 across and 0 to 48 down, with
                // width 72 and content height 20, gives a box from 164 to 236 by 14 to 34. An odd
                // width such as 73 loses a pixel.
                val contentLeft = left - minIndicatorWidth / 2
                val contentTop = right - textContentHeight / 2
                val contentRight = left + minIndicatorWidth / 2
                val contentBottom = right + textContentHeight / 2
                return RectF(
                    contentLeft.toFloat(), contentTop.toFloat(),
                    contentRight.toFloat(), contentBottom.toFloat()
                )
            }

            return RectF(
                tab.left.toFloat(),
                tab.top.toFloat(),
                tab.right.toFloat(),
                tab.bottom.toFloat()
            )
        }

        /**
         * Launches a CoroutineTask on AppScope.scope through CoroutineLauncher and returns at
         * once, without waiting for the load to finish.
         */
        @JvmStatic
        fun launchLoad(hooks: DefaultPlayerHooks?, fragment: Context?, kinoTvApiClient: KinoApi) {
            CoroutineLauncher.launch(
                AppScope.scope, null, null,
                CoroutineTask(hooks, fragment, kinoTvApiClient, null, 2), 3
            )
        }
    }
}
