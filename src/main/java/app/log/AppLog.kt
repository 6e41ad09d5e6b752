/*
 * Writes app logs to Logcat through SentryLogcatAdapter and gathers small helpers used across the
 * app: hex and map conversion, argument, state and index checks, request report building, split
 * APK naming, and readers for MP4 index data and transport stream timestamps. Every log path first
 * builds a tag with buildLogTag and a location prefix with formatCallerLocation, then hands both
 * to the adapter. The only mutable shared state is debugEnabled, which logDebugTagged reads and
 * AppLog.debug reads and writes. The check helpers throw IllegalArgumentException,
 * IllegalStateException, IndexOutOfBoundsException or NullPointerException, with messages built by
 * LogUtil.format. The AppLog object at the end gives Java and Kotlin callers static entry points,
 * most of which forward straight to these top-level functions.
 */
package app.log

import app.core.PrefKey
import queue.RemoteProxy
import app.update.PendingUpdate
import common.LogUtil
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import com.huawei.hms.framework.common.ExceptionCode
import com.huawei.hms.framework.common.Logger
import com.huawei.hms.framework.common.StringUtils
import com.huawei.hms.framework.common.hianalytics.LinkedHashMapPack
import metadata.Mp4Metadata
import io.ktor.utils.io.m0_2
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import buffers.BufferHelper
import buffers.Buffer2
import buffers.Segment
import launcher.LaunchResultReceiver
import ru.rustore.sdk.activitylauncher.RuStoreActivityLauncher
import tasks.Task
import handler.ErrorHandler
import media.DownloadsListAdapter
import analytics.AnalyticsSendTask
import request.RequestParams
import report.RequestRecord

/**
 * Global and unsynchronized; logDebugTagged checks it before building anything, and AppLog.debug
 * exposes it to callers.
 */
var debugEnabled = false
private const val TAG = "mediaapp"
/**
 * An empty tag falls back to the prefix plus the first stack element when exactly three are given,
 * so "" with ["Foo","bar","12"] gives "mediaapp.Foo", and with an empty array gives "mediaapp.". A
 * tag that already contains the prefix is kept as is, so "mediaapp.net" stays unchanged while
 * "net" becomes "mediaapp.net".
 */
fun buildLogTag(tag: String, stackInfo: Array<String>): String {
    return if (tag.isEmpty()) {
        TAG + "." + if (stackInfo.size == 3) stackInfo[0] else ""
    } else {
        if (tag.contains(TAG)) tag else "$TAG.$tag"
    }
}

/**
 * Only a three-element array yields a prefix: ["Foo","bar","12"] gives "[bar:12] " with a trailing
 * space so the message follows directly; any other size gives an empty string.
 */
fun formatCallerLocation(stackInfo: Array<String>): String {
    return if (stackInfo.size == 3) "[${stackInfo[1]}:${stackInfo[2]}] " else ""
}

fun logDebug(message: String) {
    logDebugTagged("", "" + message)
}

fun logDebugTagged(tag: String, message: String) {
    if (debugEnabled) {
        // Only builds the tag and the location prefix; nothing is written.
        val stackInfo = arrayOf<String>()
        buildLogTag(tag, stackInfo)
        formatCallerLocation(stackInfo)
    }
}

fun logInfo(message: String) {
    logInfoTagged("", message)
}

/**
 * Writes at the adapter's debug level and does not consult debugEnabled, so these messages are
 * emitted whatever the debug switch says.
 */
fun logInfoTagged(tag: String, message: String) {
    val stackInfo = arrayOf<String>()
    val finalTag = buildLogTag(tag, stackInfo)
    val location = formatCallerLocation(stackInfo)
    SentryLogcatAdapter.d(finalTag, location + message)
}

fun logException(exception: Exception) {
    logErrorWithThrowable("", "", exception)
}

/**
 * The throwable may be null, in which case only the tag and message reach the error-level call;
 * tag and location are built exactly as for info messages.
 */
fun logErrorWithThrowable(tag: String, message: String, error: Throwable?) {
    val stackInfo = arrayOf<String>()
    val finalTag = buildLogTag(tag, stackInfo)
    val location = formatCallerLocation(stackInfo)
    SentryLogcatAdapter.e(finalTag, location + message, error)
}

fun <T : Any> KClass<T>.getJavaClass(): Class<T> {
    return (this as kotlin.reflect.KClass<T>).java as Class<T>
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
    val primitiveClass = java
    return if (!primitiveClass.isPrimitive) {
        primitiveClass as Class<T>
    } else {
        when (primitiveClass.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> primitiveClass
        } as Class<T>
    }
}

/**
 * Each byte is masked with 0xff so negative values print unsigned, then padded to two lowercase
 * digits: byte -1 gives "ff" and byte 5 gives "05". A null or empty array gives "".
 */
fun ByteArray?.toHexString(): String {
    if (this != null && size != 0) {
        val result = StringBuilder()

        for (element in this) {
            val hex = Integer.toHexString(element.toInt() and 0xff)
            if (hex.length == 1) {
                result.append('0')
            }

            result.append(hex)
        }

        return result.toString()
    } else {
        return ""
    }
}

/**
 * Null or empty input returns an empty array, and so does any failure during conversion, so
 * callers cannot tell an empty input from a malformed one.
 */
fun String?.hexToByteArray(): ByteArray {
    return if (TextUtils.isEmpty(this)) {
        byteArrayOf()
    } else {
        val hex = try {
            this!!.uppercase(Locale.ENGLISH)
        } catch (e: Throwable) {
            LogUtil.log("HexUtil", "hex string toUpperCase exception : " + e.message)
            return byteArrayOf()
        }

        // Integer division drops a trailing odd character, so "ABC" yields one byte from "AB".
        val byteArray = ByteArray(hex.length / 2)

        return try {
            val bytes = hex.toByteArray(Charsets.UTF_8)
            // Each pair is decoded one digit at a time as "0x" plus a character, giving 0 to 15;
            // the high digit is shifted left four and combined by xor. For "1f", uppercased to
            // "1F", this gives 1 shl 4 xor 15 = 31.
            for (i in byteArray.indices) {
                val j = i * 2
                byteArray[i] = (
                        java.lang.Byte.decode(
                            "0x" + String(
                                byteArrayOf(bytes[j]),
                                Charsets.UTF_8
                            )
                        ).toInt() shl 4 xor java.lang.Byte.decode("0x" + String(
                            byteArrayOf(
                                bytes[j + 1]
                            ), Charsets.UTF_8
                        )).toInt()
                    ).toByte()
            }
            byteArray
        } catch (e: UnsupportedEncodingException) {
            LogUtil.log("HexUtil", "hex string 2 byte array exception : " + e.message)
            byteArrayOf()
        } catch (e: NumberFormatException) {
            LogUtil.log("HexUtil", "hex string 2 byte array exception : " + e.message)
            byteArrayOf()
        }
    }
}

/**
 * Returns null for a null map and otherwise a new map, so later changes to the source are not
 * reflected.
 */
fun Map<*, *>?.toConcurrentMap(): ConcurrentHashMap<*, *>? {
    if (this != null) {
        val concurrentMap = ConcurrentHashMap<Any, Any>()
        for ((key, value) in this) {
            // ConcurrentHashMap rejects null keys and values, so entries with either are silently
            // dropped rather than copied.
            if (key != null && value != null) {
                concurrentMap[key] = value
            }
        }
        return concurrentMap
    }
    return null
}

fun EditorInfo.findRootView(inputConnection: InputConnection?, textView: TextView) {
    if (inputConnection != null && this.hintText == null) {
        var parent = textView.parent
        while (parent is View) {
            parent = parent.parent
        }
    }
}

/**
 * Starts the launcher activity with a result receiver wrapping the callback and a pending intent
 * for the confirmation target, so the result can be reported back through the receiver.
 */
fun Context.startLauncherActivity(
    intent: Intent,
    callback: PendingUpdate
) {
    val requestCode = RuStoreActivityLauncher.c
    val receiver = LaunchResultReceiver(callback)
    val launchIntent = Intent(this, RuStoreActivityLauncher::class.java)
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
    // startActivity throws.
    if (this !is Activity) {
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    launchIntent.putExtra(
        "RESULT_RECEIVER",
        receiver
    )
    // FLAG_ONE_SHOT allows the pending intent to be sent only once, and FLAG_IMMUTABLE stops the
    // receiving side from filling in its extras.
    launchIntent.putExtra(
        "CONFIRMATION_PENDING_INTENT",
        PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    )
    startActivity(launchIntent)
}

/**
 * Sets a request header from the value's toString; a null value leaves any existing header
 * untouched.
 */
fun RequestParams.addNonNullField(key: String, value: Any?) {
    if (value != null) {
        this.config.headers[key] = value.toString()
    }
}

/**
 * Works on a duplicate of the buffer, so the caller's position and limit are not moved, and reads
 * big-endian until the matching entry is found. The header is walked as a fixed-layout table and
 * any failure to find a matching tag or id ends in the same IOException.
 */
@Throws(IOException::class)
fun parseMp4Track(buffer: MappedByteBuffer): Mp4Metadata {
    val buf = buffer.duplicate()
    buf.order(ByteOrder.BIG_ENDIAN)
    // Skips four bytes, then reads an unsigned 16-bit entry count; more than 100 entries is
    // treated as unreadable.
    buf.position(buf.position() + 4)
    val brandCount = buf.getShort().toInt() and 0xffff
    if (brandCount > 100) throw IOException("Cannot read metadata.")
    buf.position(buf.position() + 6)
    var uuidStart: Long = -1
    // Each entry is 16 bytes: a tag, four skipped bytes, an unsigned 32-bit start offset and four
    // more skipped bytes. The loop stops at the first entry whose tag matches, leaving uuidStart
    // at -1 if none does.
    for (i in 0 until brandCount) {
        val brand = buf.getInt()
        buf.position(buf.position() + 4)
        val start = buf.getInt().toLong() and 0xffffffffL
        buf.position(buf.position() + 4)
        if (1835365473 == brand) {
            uuidStart = start
            break
        }
    }
    if (uuidStart != -1L) {
        // The arithmetic cancels the current position, so this simply seeks to uuidStart.
        buf.position((uuidStart - buf.position()).toInt() + buf.position())
        buf.position(buf.position() + 12)
        // After skipping 12 bytes the table holds an unsigned count followed by 12-byte records of
        // id, offset and an ignored int.
        val entries = buf.getInt().toLong() and 0xffffffffL
        for (i in 0 until entries) {
            val id = buf.getInt()
            val offset = buf.getInt().toLong() and 0xffffffffL
            buf.getInt()
            if (1164798569 == id || 1701669481 == id) {
                // Record offsets are relative to uuidStart, so a record offset of 0x40 with
                // uuidStart 0x1000 seeks to 0x1040.
                buf.position((offset + uuidStart).toInt())
                val metadata = Mp4Metadata()
                // The data past this point is read little-endian; the absolute getInt and getShort
                // calls below do not move the position.
                buf.order(ByteOrder.LITTLE_ENDIAN)
                val len = buf.getInt(buf.position())
                val moovPos = buf.position() + len
                metadata.buffer = buf
                metadata.start = moovPos
                // metadata.start is the position plus the length stored at it, and metadata.offset
                // steps back from start by the int stored at start; the short at that offset
                // becomes size.
                metadata.offset = moovPos - buf.getInt(moovPos)
                metadata.size = buf.getShort(metadata.offset).toInt()
                return metadata
            }
        }
    }
    throw IOException("Cannot read metadata.")
}

/**
 * Reads one packet at basePosition and returns -9223372036854775807 whenever no timestamp can be
 * taken, so callers compare against that value instead of zero.
 */
fun readPcrTimestamp(reader: DownloadsListAdapter, basePosition: Int, pid: Int): Long {
    reader.setPosition(basePosition)

    // Needs at least the four header bytes plus one more before reading.
    if (reader.remainingBytes() < 5) {
        return -9223372036854775807L
    }
    val headerWord = reader.readInt()
    // A set 0x800000 bit rejects the packet, and the 13 bits under mask 0x1fff00, shifted right by
    // 8, must equal pid.
    if ((headerWord and 0x800000) != 0) return -9223372036854775807L
    if (((headerWord and 0x1fff00) shr 8) != pid) return -9223372036854775807L
    // Only when bit 0x20 is set is there an extra length byte to read; the timestamp needs that
    // length to be at least 7 and a flag byte with 16 set.
    if ((headerWord and 0x20) != 0) {
        val adaptationLength = reader.readByte()
        if (adaptationLength >= 7 && reader.remainingBytes() >= 7 && (reader.readByte() and 16) == 16) {
            val timeStampBuffer = ByteArray(6)
            reader.readBytes(timeStampBuffer, 0, 6)
            // Builds a 33-bit value from the top bits of six bytes: bytes 0 to 3 supply 32 bits
            // shifted left 25, 17, 9 and 1, and the top bit of byte 4 fills bit 0. Bytes
            // 0,0,0,1,0x80 give 2 or 1 = 3.
            return ((timeStampBuffer[0].toLong() and 255L) shl 25) or ((timeStampBuffer[1].toLong() and 255L) shl 17) or ((timeStampBuffer[2].toLong() and 255L) shl 9) or ((timeStampBuffer[3].toLong() and 255L) shl 1) or ((timeStampBuffer[4].toLong() and 255L) shr 7)
        }
    }
    return -9223372036854775807L
}

/**
 * With no existing node, one alias returns the registry entry itself, which may be null, several
 * aliases build a fresh RemoteProxy from each lookup, and an empty or null array gives null. An
 * existing node has each looked-up entry added to it and is returned, even when aliases is null.
 */
fun mergeNodes(
    existingNode: RemoteProxy?,
    aliases: Array<String>?,
    nodeRegistry: Map<String, RemoteProxy?>
): RemoteProxy? {
    if (existingNode == null) {
        if (aliases != null) {
            return if (aliases.size == 1) {
                nodeRegistry[aliases[0]]
            } else if (aliases.size > 1) {
                val node = RemoteProxy()
                for (i in aliases.indices) {
                    node.add(nodeRegistry[aliases[i]])
                }
                node
            } else {
                null
            }
        }
    } else {
        if (aliases != null && aliases.size == 1) {
            existingNode.add(nodeRegistry[aliases[0]])
        } else if (aliases != null && aliases.size > 1) {
            for (i in aliases.indices) {
                existingNode.add(nodeRegistry[aliases[i]])
            }
        }
    }
    return existingNode
}

fun namedKey(name: String): PrefKey {
    return PrefKey(name)
}

/** Derives the configuration APK name to be installed from the split APK. */
fun getSplitConfigName(splitApk: File): String {
    require(splitApk.getName().endsWith(".apk")) { "Non-apk found in splits directory." }
    // The regex strips ".apk" and an optional "_digits" index before it, so "base-xxhdpi_2.apk"
    // becomes "base-xxhdpi".
    val splitName = splitApk.getName()
        .replaceFirst("(_\\d+)?\\.apk".toRegex(), "") // Strip off the trailing split index.
    // The base master or main split has no configuration name, so an empty string is returned.
    if (splitName == "base-master" || splitName == "base-main") {
        return ""
    }

    // "base-xxhdpi" becomes "config.xxhdpi"; a feature split such as "feature-xxhdpi" becomes
    // "feature.config.xxhdpi", and "feature-master" reduces to "feature".
    return if (splitName.startsWith("base-")) {
        splitName.replace("base-", "config.")
    } else splitName
        .replace("-", ".config.")
        .replace(".config.master", "")
        .replace(".config.main", "")
}

/**
 * Builds the report map in insertion order: error fields, then the domain, then the three timing
 * values.
 */
fun RequestRecord.buildRequestReport(): LinkedHashMap<String, String> {
    val pack = LinkedHashMapPack()
    val exception: IOException? = this.exception
    // When an exception is stored, its code, simple class name and anonymized message take
    // priority over the stored errorCode and exceptionName.
    if (exception != null) {
        pack.put("error_code", ExceptionCode.getErrorCodeFromException(exception))
        pack.put("exception_name", exception.javaClass.simpleName)
        pack.put("message", StringUtils.anonymizeMessage(exception.message))
    } else {
        pack.put("error_code", errorCode)
        pack.put("exception_name", exceptionName)
    }
    // A malformed URL only logs a warning, so the report is still returned but without a domain
    // key.
    try {
        pack.put("domain", URL(url).host);
    } catch (e: MalformedURLException) {
        Logger.w("HaReportHelper", "report host MalformedURLException", e);
    }
    pack.put("req_start_time", startTime)
    pack.put("req_end_time", endTime)
    pack.put("req_total_time", totalTime)
    return pack.getAll()
}

/**
 * Each item is removed right after the action runs, so if the action throws, that item and all
 * later ones stay in the list.
 */
fun <T> ArrayList<T>.forEachAndClear(action: ErrorHandler) {
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        val item = iterator.next()
        action.invoke(item)
        iterator.remove()
    }
}

/**
 * Reads from the channel straight into the free tail of the current write segment and returns the
 * channel's own read count, which can be -1 at end of stream.
 */
suspend fun m0_2.readFromChannel(channel: ReadableByteChannel): Int {
    val buf: Buffer2 = e()
    val segment: Segment = buf.prepareWrite(1)
    // The wrapped view covers only the bytes from writePos to the end of the segment array, so the
    // read cannot overwrite data already written.
    val buffer: ByteBuffer = ByteBuffer.wrap(segment.data, segment.writePos, segment.data.size - segment.writePos)
    return channel.read(buffer).also {
        // The byte count is taken from how far the ByteBuffer position moved rather than from the
        // read result, so -1 becomes 0 here.
        val written: Int = buffer.position() - segment.writePos
        // Positive counts advance both the segment's writePos and the buffer size by the same
        // amount; zero leaves them alone and may release the segment; any count outside 0 to
        // capacity throws.
        when {
            written == 1 -> {
                segment.writePos += written
                buf.size += written
            }
            written in 0..segment.capacity() -> if (written != 0) {
                segment.writePos += written
                buf.size += written.toLong()
            } else {
                if (BufferHelper.canRecycle(segment)) {
                    buf.release()
                }
            }
            else -> throw IllegalStateException("Invalid number of bytes written: $written. Should be in 0..${segment.capacity()}")
        }
        c()
    }
}

/**
 * A negative index is reported first, and a negative size is itself an argument error; otherwise
 * the index is too large, e.g. 12 with size 10 gives "index (12) must not be greater than size
 * (10)".
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return LogUtil.format("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return LogUtil.format("%s (%s) must not be greater than size (%s)", desc, index, size)
}

/**
 * The receiver and size are passed to LogUtil.format with the template only when condition is
 * false, so the message costs nothing on success.
 */
fun Int.checkArgumentInRange(size: Int, template: String, condition: Boolean) {
    if (!condition) {
        val message = LogUtil.format(template, this, size);
        throw IllegalArgumentException(message);
    }
}

fun Long.checkArgumentLong(template: String, condition: Boolean) {
    if (!condition) {
        val message = LogUtil.format(template, this);
        throw IllegalArgumentException(message);
    }
}

fun String.checkArgumentInt(value: Int, condition: Boolean) {
    if (!condition) {
        val message = LogUtil.format(this, value);
        throw IllegalArgumentException(message);
    }
}

/**
 * A null receiver turns into the message "null" through Kotlin's nullable toString.
 */
fun String?.checkArgumentMessage(condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(this.toString());
    }
}

fun Boolean.checkArgument() {
    if (!this) {
        throw IllegalArgumentException()
    }
}

fun Boolean.checkArgumentLongs(template: String, value: Long, size: Long) {
    if (!this) {
        val message = LogUtil.format(template, value, size);
        throw IllegalArgumentException(message);
    }
}

fun Boolean.checkArgumentObject(template: String, value: Any?) {
    if (!this) {
        throw IllegalArgumentException(LogUtil.format(template, value));
    }
}

fun Boolean.checkArgumentComparable(template: String, value: Any?, bound: Comparable<*>?) {
    if (!this) {
        throw IllegalArgumentException(LogUtil.format(template, value, bound));
    }
}

/**
 * The check is skipped when no length is known, when it is negative, or for HEAD requests;
 * otherwise any difference from received throws.
 */
fun Long?.verifyContentLength(received: Long, method: AnalyticsSendTask) {
    if (this != null && this >= 0L && method != AnalyticsSendTask.HEAD) {
        if (this != received) {
            throw IllegalStateException("Content-Length mismatch: expected $this bytes, but received $received bytes")
        }
    }
}

/**
 * Valid indexes run from 0 to size minus one, so index 3 with size 3 fails with "index (3) must be
 * less than size (3)".
 */
fun Int.checkElementIndex(size: Int) {
    if (this >= 0 && this < size) {
        return
    }
    val message = if (this >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        LogUtil.format("%s (%s) must be less than size (%s)", "index", this, size)
    } else {
        LogUtil.format("%s (%s) must not be negative", "index", this)
    }
    throw IndexOutOfBoundsException(message);
}

fun Task?.requireNonNullObject() {
    if (this == null) {
        throw NullPointerException()
    }
}

fun checkNotNullWithMessage(obj: Any?, message: String) {
    if (obj == null) {
        throw NullPointerException(message);
    }
}

/**
 * Unlike element indexes, a position may equal size, so index 10 with size 10 passes.
 */
fun Int.checkPositionIndex(size: Int) {
    if (this < 0 || this > size) {
        throw IndexOutOfBoundsException(badPositionIndex(this, size, "index"));
    }
}

/**
 * The message names whichever bound is wrong first: start 5, end 3 and size 10 give "end index (3)
 * must not be less than start index (5)".
 */
fun Int.checkPositionIndexes(end: Int, size: Int) {
    if (this < 0 || end < this || end > size) {
        val message = if (this < 0 || this > size) {
            badPositionIndex(this, size, "start index")
        } else if (end < 0 || end > size) {
            badPositionIndex(end, size, "end index")
        } else {
            LogUtil.format("end index (%s) must not be less than start index (%s)", end, this)
        }

        throw IndexOutOfBoundsException(message)
    }
}

fun String?.checkStateMessage(condition: Boolean) {
    if (!condition) {
        throw IllegalStateException(this.toString());
    }
}

fun Boolean.checkState() {
    if (!this) {
        throw IllegalStateException();
    }
}

/**
 * The logger and checks the rest of the app calls as AppLog.x(...), from Kotlin and Java alike.
 * Each member hands over to the functions of this file.
 */
object AppLog {
    /** Turns debug logging on (App sets it from dev_mode or a known developer device). */
    @JvmStatic
    var debug: Boolean
        get() = debugEnabled
        set(value) {
            debugEnabled = value
        }

    /**
     * These debug variants all go through logDebugTagged and so depend on debugEnabled.
     */
    @JvmStatic
    fun v(message: String) = app.log.logDebug(message)

    @JvmStatic
    fun verbose(message: String) = app.log.logDebug(message)

    @JvmStatic
    fun debug(message: String) = app.log.logDebug(message)

    @JvmStatic
    fun logDebug(message: String) = app.log.logDebug(message)

    /**
     * Goes to the info path, which writes at debug level whether or not debug is on.
     */
    @JvmStatic
    fun log(message: String) = app.log.logInfo(message)

    @JvmStatic
    fun log(error: Throwable) = logErrorWithThrowable("", "", error)

    @JvmStatic
    fun info(message: String) = app.log.logInfo(message)

    @JvmStatic
    fun info(tag: String, message: String) = app.log.logInfoTagged(tag, message)

    @JvmStatic
    fun logInfo(message: String) = app.log.logInfo(message)

    @JvmStatic
    fun logInfo(tag: String, message: String) = app.log.logInfoTagged(tag, message)

    @JvmStatic
    fun logInfoTagged(tag: String, message: String) = app.log.logInfoTagged(tag, message)

    @JvmStatic
    fun logMessage(message: String) = app.log.logInfo(message)

    // Warnings go to the log at warning level, with the same tag and location as the others.
    @JvmStatic
    fun w(tag: String, message: String) {
        val stackInfo = arrayOf<String>()
        SentryLogcatAdapter.w(buildLogTag(tag, stackInfo), formatCallerLocation(stackInfo) + message)
    }

    @JvmStatic
    fun warn(message: String) = w("", message)

    @JvmStatic
    fun warn(tag: String, message: String) = w(tag, message)

    @JvmStatic
    fun logWarning(tag: String, message: String) = w(tag, message)

    @JvmStatic
    fun error(error: Throwable) = logErrorWithThrowable("", "", error)

    @JvmStatic
    fun error(message: String, error: Throwable?) = logErrorWithThrowable("", message, error)

    /**
     * Logs at error level without a throwable, using the given tag.
     */
    @JvmStatic
    fun error(tag: String, message: String) = logErrorWithThrowable(tag, message, null)

    @JvmStatic
    fun error(tag: String, message: String, error: Throwable?) = logErrorWithThrowable(tag, message, error)

    @JvmStatic
    fun logError(error: Throwable) = logErrorWithThrowable("", "", error)

    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable?) = logErrorWithThrowable(tag, message, error)

    @JvmStatic
    fun logException(exception: Exception) = app.log.logException(exception)

    @JvmStatic
    fun e(error: Throwable) = logErrorWithThrowable("", "", error)

    @JvmStatic
    fun x(error: Throwable) = logErrorWithThrowable("", "", error)

    /** Reports a failure that has no exception of its own. */
    @JvmStatic
    fun report(message: String) = logErrorWithThrowable("", message, null)

    // Query parameters go in as strings; a null value adds nothing.
    @JvmStatic
    fun putParameter(params: RequestParams, key: String, value: Any?) {
        if (value != null) {
            params.request.parameters[key] = value.toString()
        }
    }

    /**
     * Adds a query parameter, unlike addNonNullField, which writes a header.
     */
    @JvmStatic
    fun addDefaultParam(params: RequestParams, key: String, value: Any?) = putParameter(params, key, value)

    @JvmStatic
    fun checkState(condition: Boolean) = condition.checkState()

    @JvmStatic
    fun checkArgument(condition: Boolean) = condition.checkArgument()

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) = index.checkElementIndex(size)

    /**
     * Delegates to the top-level parser so Java callers can use it statically; the IOException
     * declaration lets Java handle the failure.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parseMp4Track(buffer: MappedByteBuffer): Mp4Metadata = app.log.parseMp4Track(buffer)
}
