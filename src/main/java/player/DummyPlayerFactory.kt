/*
 * Collects many small implementations in one class. A stub DRM bridge either throws or does
 * nothing. A codec factory creates, configures and starts a MediaCodec and wraps it in a
 * synchronous adapter, releasing it on failure. The class also feeds ByteBuffer sources to
 * extractors, maps java.util.logging levels to Android log priorities, chooses between local and
 * remote module versions, and builds fixed track selections. The companion holds static helpers
 * for codec creation, HTTP GET connections and a style read from theme attributes.
 */
package player

import android.content.Context
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaDrmException
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.fragment.app.z_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.r0_2

import checks.DialogUtils

import clock.ListItemClickListener

import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecController
import codec.InstallStateHolder
import codec.SyncCodecAdapter

import com.bumptech.glide.manager.f_2

import config.CodecConfiguration

import datasource.SourceInputStream

import decoder.SessionCrypto

import drm.KeyRequestData
import drm.MediaDrmBridge
import drm.ProvisioningRequest

import events.RemoteProxy

import handlers.MessageTarget

import holders.ContextHolder

import io.sentry.hints.i_2

import items.ItemRecord

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.util.logging.Level

import modules.ModuleVersionPolicy
import modules.ModuleVersions

import net.ConnectionHandle
import net.EventCallback

import network.DownloadMenuListener
import network.TransferMeter

import playback.PlaybackId

import selection.SelectionResult

import selections.FixedSelection

import shape.ShapeModel

import styleable.Styleables

import app.update.AppUtils

import tracks.DownloadsListAdapter
import tracks.TrackDefinition
import tracks.TrackSelection

import util.AppUpdateManager

import values.ValueExtractor

import video.ByteBufferDataSource
import video.MediaSourceInitializer

import viewmodel.ModelExtras

import windows.LegacyWindowController
import windows.WindowControllerApi30

class DummyPlayerFactory : r0_2, f_2, MediaSourceInitializer, DownloadMenuListener, RemoteProxy, MessageTarget,
    MediaDrmBridge, i_2, ModuleVersionPolicy, ValueExtractor, CodecAdapterFactory, DownloadsListAdapter,
    ListItemClickListener {

    // The window controller implementation depends on the platform version.
    constructor(view: View) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowControllerApi30(view).view = view
        } else {
            LegacyWindowController(view)
        }
    }

    constructor()

    companion object {
        @JvmField
        var defaultInstance: DummyPlayerFactory? = null

        @JvmField
        var sharedInstance: DummyPlayerFactory? = null

        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): DummyPlayerFactory {
            // A styleResId of 0 fails the argument check before any attribute is read.
            DialogUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
            val array = context.obtainStyledAttributes(styleResId, Styleables.calendarItem)
            val left = array.getDimensionPixelOffset(0, 0)
            // Attribute indexes do not follow rect order: top is read from index 2 and right from
            // index 1.
            val top = array.getDimensionPixelOffset(2, 0)
            val right = array.getDimensionPixelOffset(1, 0)
            val bottom = array.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            AppUtils.readStyledValue(context, array, 4)
            AppUtils.readStyledValue(context, array, 9)
            AppUtils.readStyledValue(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            ShapeModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build()
            // The typed array is recycled once every read is done, and it must not be read after
            // this line.
            array.recycle()
            val style = DummyPlayerFactory()
            // Each inset read from the style must be non-negative.
            DialogUtils.checkNonNegative(rect.left)
            DialogUtils.checkNonNegative(rect.top)
            DialogUtils.checkNonNegative(rect.right)
            DialogUtils.checkNonNegative(rect.bottom)
            return style
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: CodecConfiguration): MediaCodec {
            // codecInfo must be an InstallStateHolder, or this cast throws before any tracing
            // starts.
            val name = (configuration.codecInfo as InstallStateHolder).name
            // The codec name is part of the trace label, so a system trace shows which codec was
            // being created.
            Trace.beginSection("createCodec:" + name)
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(url: String): ConnectionHandle {
            // A URL that does not open an HttpURLConnection fails this cast. connect() performs
            // network I/O, which Android rejects on the main thread.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return ConnectionHandle(0, connection)
        }

        @JvmStatic
        fun toLogPriority(level: Level): Int {
            // Maps thresholds to Android priorities: below 500 gives VERBOSE (2), 500–799 gives
            // DEBUG (3), 800–899 gives INFO (4), 900–999 gives WARN (5), and anything else gives
            // ERROR (6). For example, CONFIG (700) becomes 3 and WARNING (900) becomes 5.
            val intValue = level.intValue()
            if (intValue < 800) {
                if (intValue < 500) {
                    return 2
                }
                return 3
            }
            if (intValue < 900) {
                return 4
            }
            if (intValue < 1000) {
                return 5
            }
            return 6
        }
    }

    fun obtainHolder(context: Context): ContextHolder {
        synchronized(this) {
            // Only the first caller's context is used. Later calls return the stored holder
            // whatever context they pass.
            var holder = ContextHolder.instance
            if (holder == null) {
                // The application context is stored instead of the caller's, so the holder does
                // not keep an activity alive.
                holder = ContextHolder(context.applicationContext)
                ContextHolder.instance = holder
            }
            return holder
        }
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        // A null or non-ByteBuffer argument fails this cast.
        val buffer = data as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun log(level: Level, msg: String) {
        // OFF has the highest int value of any level, so without this check it would be logged at
        // ERROR.
        if (level != Level.OFF) {
            Log.println(toLogPriority(level), "EventBus", msg)
        }
    }

    override fun queryStatus(sessionId: ByteArray): Map<*, *> {
        // Like the other session-bound DRM calls here, this always throws, because openSession
        // never returns a session id.
        throw IllegalStateException()
    }

    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): SelectionResult {
        val result = SelectionResult(1)
        val localVersion = versions.localVersion(context, moduleId)
        result.localVersion = localVersion
        var selection = 1
        var localBase = 0
        val remoteVersion: Int
        // The flag passed to remoteVersion is true only when no local version was found.
        if (localVersion != 0) {
            remoteVersion = versions.remoteVersion(context, moduleId, false)
            result.remoteVersion = remoteVersion
        } else {
            remoteVersion = versions.remoteVersion(context, moduleId, true)
            result.remoteVersion = remoteVersion
        }
        if (localVersion == 0) {
            // When neither a local nor a remote version exists, the selection is 0.
            if (remoteVersion == 0) {
                selection = 0
                result.selection = selection
                return result
            }
        } else {
            localBase = localVersion
        }
        // localBase stays 0 without a local version, so any positive remote version keeps
        // selection 1. With local 5 and remote 5 the result is -1; with local 3 and remote 5 it
        // stays 1.
        if (localBase >= remoteVersion) {
            selection = -1
        }
        result.selection = selection
        return result
    }

    override fun createSelections(definitions: Array<TrackDefinition?>, meter: TransferMeter): Array<TrackSelection?> {
        // The meter is not consulted. The output keeps the input's length and indexes, and null
        // definitions stay null.
        val selections = arrayOfNulls<TrackSelection>(definitions.size)
        for (index in definitions.indices) {
            val definition = definitions[index]
            selections[index] = if (definition == null) null else FixedSelection(definition.group, definition.tracks, 0, 0)
        }
        return selections
    }

    override fun e(modelClass: Class<*>): o0_2 {
        // A new object is returned on each call, whatever class is asked for.
        return androidx.fragment.app.r0_2(true)
    }

    override fun getProvisioningRequest(): ProvisioningRequest {
        throw IllegalStateException()
    }

    override fun elapsedTime(): Long {
        // Elapsed realtime counts time spent in deep sleep and never goes backwards.
        return SystemClock.elapsedRealtime()
    }

    override fun handleMessage(what: Int, payload: Any?) {}

    override fun extract(item: ItemRecord): Any? {
        return item.value
    }

    override fun j(target: z_2) {}

    override fun createSessionCrypto(sessionId: ByteArray): SessionCrypto {
        throw IllegalStateException()
    }

    @Throws(MediaDrmException::class)
    override fun openSession(): ByteArray {
        // Opening fails with a checked DRM exception, so callers get an error they can catch
        // instead of an IllegalStateException.
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    override fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
        throw IllegalStateException()
    }

    override fun closeSession(sessionId: ByteArray) {}

    override fun setPlaybackId(sessionId: ByteArray, playbackId: PlaybackId) {}

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: Any?) {
        val buffer = data as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // The codec stays null if createCodec throws, which tells the catch blocks whether there
        // is anything to release.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            val surface = configuration.surface as Surface?
            // Flag 8 configures the codec with a detached surface (API 35+).
            val flags = if (surface == null && (configuration.codecInfo as InstallStateHolder).supportsDetachedSurface && Build.VERSION.SDK_INT >= 35) 8 else 0
            // The flags come from the detached-surface check above; in every other case they are
            // 0.
            codec.configure(configuration.mediaFormat as MediaFormat?, surface, configuration.crypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The codec is already started when it is wrapped, so the adapter receives a running
            // codec.
            return SyncCodecAdapter(codec, configuration.controller as CodecController?)
        } catch (e: IOException) {
            // A created codec holds native resources, so it is released before the error
            // propagates. Both IOException and runtime failures take this path.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun release() {}

    override fun provideProvisioningResponse(response: ByteArray) {
        throw IllegalStateException()
    }

    override fun setEventCallback(callback: EventCallback) {}

    override fun getKeyRequestData(
        scope: ByteArray,
        schemeData: List<*>,
        keyType: Int,
        optionalParameters: HashMap<*, *>
    ): KeyRequestData {
        throw IllegalStateException()
    }

    override fun getCryptoType(): Int {
        // Unlike the session calls, this returns a fixed value instead of throwing.
        return 1
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, stream: SourceInputStream): Any? {
        // Only the first line is read. On an empty stream readLine returns null, and that null is
        // passed to parseLine.
        return AppUpdateManager.parseLine(BufferedReader(InputStreamReader(stream)).readLine())
    }

    override fun x(modelClass: Class<*>, extras: ModelExtras): o0_2 {
        // The class and extras are ignored; this returns the same result as e.
        return e(modelClass)
    }

    override fun requiresSecureDecoder(mimeType: String, sessionId: ByteArray): Boolean {
        throw IllegalStateException()
    }

    override fun log(level: Level, msg: String, th: Throwable?) {
        if (level != Level.OFF) {
            // With a null throwable, getStackTraceString yields an empty string, so only the
            // message and a newline are logged.
            Log.println(toLogPriority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th))
        }
    }
}
