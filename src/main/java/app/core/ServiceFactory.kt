/*
 * Holds one deferred action as a no-argument function: the constructor stores a numeric type and a
 * target, and invoke casts the target to the class that type expects, then runs the matching
 * branch. Some branches build and return a value, such as a checked preferences file, version
 * strings, SDK metadata maps, a database, an endpoint URL, executors, a scaling matrix or a video
 * format. Others run a side effect, such as running or disposing a task, registering an SDK,
 * timing out an observer or releasing a file path, and return Unit. If a target does not match its
 * type, the cast throws ClassCastException, so each creator must pair the two correctly.
 */
package app.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Matrix
import android.media.MediaCodec
import android.media.MediaFormat
import androidx.lifecycle.j0
import androidx.lifecycle.t0_2
import collections.DataSourceState
import common.HostDelegate
import common.InstanceRegistry
import common.VersionInfo
import app.platform.PlatformUtils
import concurrent.ConcurrentTask
import database.DatabaseHelper
import app.concurrent2.Cancellable2
import io.sentry.a6_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.h0_2
import io.sentry.z4_2
import java.io.File
import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import metrics.SdkRegistry
import model.SdkTypeInfo
import observers.TimeoutObserver
import review.ReviewSdkContext
import ru.obsavel.android.App
import sdk.AppInfoProvider
import sdk.AppUpdateHolder
import sdk.PendingAction
import sdk.PreferencesFileFactory
import storage.ActiveFiles
import buffer.BackpressureObserver
import tasks.CoroutineHolder
import text.StringUtils

/**
 * Deferred action on [target]; [type] selects which one [invoke] performs.
 */
class ServiceFactory(
    val type: Int,
    val target: Any?
) : () -> Any? {

    /**
     * Takes the same two values in swapped order and discards the third argument.
     */
    constructor(target: Any?, type: Int, ignored: Any?) : this(type, target)

    override fun invoke(): Any? {
        // Any type outside 0 to 18 falls to the last branch, which treats the target as a Context.
        return when (type) {
            0 -> {
                val file = (target as PreferencesFileFactory).invoke() as File
                val name = file.name
                // The extension must be exactly "preferences_pb": "settings.preferences_pb"
                // passes, while "settings.pb" throws IllegalStateException before any absolute
                // file is returned.
                if (StringUtils.extensionOf(name, "") != "preferences_pb") {
                    val s = "File extension for file: " + file +
                            " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(s)
                }
                file.absoluteFile
            }
            1 -> {
                val provider = target as AppInfoProvider
                val context: Context = provider.context as App
                // Any failure while reading package info becomes null instead of an exception.
                runCatching {
                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    AppInfoProvider.getPackageInfo(provider, packageManager, packageName).versionName
                }.getOrNull()
            }
            2 -> {
                val settings = (target as AppUpdateHolder).config.settings
                // Passing 1 makes sdkType always "kotlin".
                val s = getPlatformName(1)
                DataSourceState.mapOfPairs(
                    Pair("sdkName", "ru.rustore.sdk:appupdate"),
                    Pair("sdkType", s),
                    Pair("sdkVersion", "10.0.0")
                )
            }
            3 -> j0.e(target as t0_2)
            4 -> {
                val app = target as App
                val packageName = app.packageName
                val s = getPlatformName(1)
                SdkRegistry.register(app, packageName, SdkTypeInfo(s))
                Unit
            }
            5 -> {
                (target as PendingAction).execute()
                Unit
            }
            6 -> {
                (target as ConcurrentTask).task.run()
                Unit
            }
            7 -> {
                val writableDatabase: SQLiteDatabase =
                    ((target as HostDelegate).value as DatabaseHelper).writableDatabase
                // Write-ahead logging is switched on before the database is handed out.
                writableDatabase.enableWriteAheadLogging()
                writableDatabase
            }
            8 -> {
                val context = (target as HostDelegate).value as Context
                val info = runCatching {
                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    val versionName = PlatformUtils.getPackageInfo(packageManager, packageName).versionName
                    // A null versionName throws inside runCatching, so the branch returns null
                    // rather than a VersionInfo with no name.
                    VersionInfo(requireNotNull(versionName))
                }.getOrNull()
                val name = info?.name
                if (name != null) VersionInfo(name) else null
            }
            9 -> {
                ((target as CoroutineHolder).delegate as HostDelegate).run()
                Unit
            }
            10 -> {
                (target as HostDelegate).value as io.sentry.hints.j_2
                // Resolving an absolute path replaces any path in the base URI, leaving its scheme
                // and host plus "/v1/send_custom_event_batch".
                URI("https://stats.rustore.ru").resolve("/v1/send_custom_event_batch").toURL()
            }
            11 -> {
                // Each call creates a new single-thread scheduled executor, which the caller owns
                // and must shut down.
                val service = Executors.newSingleThreadScheduledExecutor(h0_2(2))
                val options = (target as ReplayIntegration).d
                io.sentry.android.replay.util.e_2(service, options)
            }
            12 -> {
                val service = Executors.newSingleThreadScheduledExecutor(h0_2(3))
                val options = (target as io.sentry.android.replay.capture.f_2).a
                io.sentry.android.replay.util.e_2(service, options)
            }
            13 -> {
                val matrix = Matrix()
                val recorderConfig = (target as io.sentry.android.replay.screenshot.d_2).d
                // Pre-scaling the identity matrix yields a pure scale by the two config values.
                matrix.preScale(recorderConfig.c, recorderConfig.d)
                matrix
            }
            14 -> {
                val encoder = target as io.sentry.android.replay.video.d_2
                val config = encoder.b as io.sentry.android.replay.video.a_2
                val options = encoder.a as a6_2
                val mimeType = config.f
                var bitRate = config.e
                try {
                    val videoCapabilities = (encoder.e as MediaCodec).codecInfo
                        .getCapabilitiesForType(mimeType).videoCapabilities
                    // A bitrate outside the codec's supported range is clamped to the nearest
                    // bound; for example, a range of 64000 to 2000000 turns 5000000 into 2000000.
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        options.logger
                            .n(
                                z4_2.DEBUG,
                                "Encoder doesn't support the provided bitRate: " + bitRate +
                                        ", the value will be clamped to the closest one"
                            )
                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (e: Throwable) {
                    // If the codec query fails, only a log is written and the configured bitrate
                    // is kept.
                    options.logger.f(z4_2.DEBUG, "Could not retrieve MediaCodec info", e)
                }
                // Width and height come from the config; "i-frame-interval" is given in seconds,
                // so key frames fall every 6 seconds.
                val format = MediaFormat.createVideoFormat(mimeType, config.b, config.c)
                format.setInteger("color-format", 2130708361)
                format.setInteger("bitrate", bitRate)
                format.setFloat("frame-rate", config.d)
                format.setInteger("i-frame-interval", 6)
                format
            }
            15 -> {
                (target as BackpressureObserver).dispose()
                Unit
            }
            16 -> {
                val observer = target as TimeoutObserver
                // getAndSet clears the reference, so the upstream is taken and cancelled at most
                // once.
                val upstream = observer.upstream.getAndSet(null) as Cancellable2?
                upstream?.cancel()
                // The message reads "No value after timeout 20000 MILLISECONDS", because TimeUnit
                // prints its constant name.
                val s = "No value after timeout 20000 " + TimeUnit.MILLISECONDS
                observer.onError(TimeoutException(s))
                Unit
            }
            17 -> {
                val settings = (target as ReviewSdkContext).config.settings
                val s = getPlatformName(1)
                DataSourceState.mapOfPairs(
                    Pair("sdkName", "ru.rustore.sdk:review"),
                    Pair("sdkType", s),
                    Pair("sdkVersion", "10.0.0")
                )
            }
            18 -> {
                val lock = ActiveFiles.lock
                val file = target as File
                // Removal happens under the shared lock, so other users of ActiveFiles.paths see a
                // consistent set. The key is the absolute path, and an absent path is a no-op.
                synchronized(lock) {
                    ActiveFiles.paths.remove(file.absolutePath)
                }
                Unit
            }
            else -> {
                // The default branch returns the value that the registry obtains for this context.
                val context = target as Context
                InstanceRegistry.instance.obtain(context).value
            }
        }
    }
}
