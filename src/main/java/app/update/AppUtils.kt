/*
 * Groups unrelated static helpers in the companion of an abstract class whose index picks
 * per-variant behaviour in subclasses. The helpers trim oversized Sentry events and check their
 * size, check byte and index ranges, expand a key through chained HMAC rounds, and locate a ZIP
 * end-of-central-directory record. Others read styled attributes, preferring resolved resources
 * over raw TypedArray values, flush the platform's themed resource cache through reflection, build
 * Widevine DRM info requests, pick a region and shape log tags. Only the reflective flush and the
 * DRM request keep state in companion fields, so their lookups and the device id happen once per
 * process. The other helpers keep no state and can be called in any order.
 */
package app.update

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.drm.DrmInfoRequest
import android.graphics.drawable.Drawable
import android.media.MediaDrm
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.View

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

import com.huawei.hms.utils.Checker

import io.sentry.a6_2
import io.sentry.android.core.t0_2
import io.sentry.s4_2
import io.sentry.z4_2

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.zip.ZipException

import javax.crypto.Mac
import javax.crypto.SecretKey

import ru.obsavel.android.ui.activity.PlayVideoActivity

/**
 * index selects behaviour in hashCode and toString, where only 15 is treated specially.
 */
abstract class AppUtils(val index: Int) {

    /**
     * The map argument is not read; every instance made this way has index 8.
     */
    constructor(map: HashMap<*, *>) : this(8)

    abstract fun isReady(): Boolean

    abstract fun findViewById(p1: Int): View?

    override fun hashCode(): Int {
        // For index 15 the hash comes from the class simple name, so all index-15 instances of one
        // subclass share a hash; other indices keep the identity hash.
        return when (index) {
            15 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    // Variant 15 is described by its class name alone
    override fun toString(): String {
        return when (index) {
            // simpleName is null for anonymous classes, and the !! then throws
            // NullPointerException.
            15 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var cachedField: Field? = null

        @JvmField
        var cachedFieldFetched = false

        /**
         * Holds the platform ThemedResourceCache class, or null when Class.forName failed; it is
         * only meaningful once classLookupDone is true.
         */
        @JvmField
        var themedCacheClass: Class<*>? = null

        /**
         * Set after the first lookup attempt whether or not it succeeded, so a missing class is
         * never searched for again.
         */
        @JvmField
        var classLookupDone = false

        /**
         * Holds the accessible mUnthemedEntries field, or null when the lookup failed; it is only
         * meaningful once fieldLookupDone is true.
         */
        @JvmField
        var unthemedEntriesField: Field? = null

        @JvmField
        var fieldLookupDone = false

        @JvmField
        var secondCachedField: Field? = null

        @JvmField
        var secondCachedFieldFetched = false

        /**
         * Process-wide copy of the device id persisted under wv_uuid; it stays null until
         * buildDrmRequest first runs.
         */
        @JvmField
        var drmDeviceId: String? = null

        /**
         * Decodes the whole stream as UTF-8 in 4096-char chunks until read returns -1, so an empty
         * stream gives an empty string. The stream is left open, and closing it is the caller's
         * job.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readStream(inputStream: InputStream): String {
            val writer = StringWriter()
            val reader = InputStreamReader(inputStream, "UTF-8")
            val buffer = CharArray(4096)
            while (true) {
                val length = reader.read(buffer)
                if (-1 != length) {
                    writer.write(buffer, 0, length)
                } else {
                    return writer.toString()
                }
            }
        }

        /**
         * Applies truncateStackFrames to the stack trace of each exception from c() and each
         * thread from d(). Null lists and entries without a stack trace are skipped. Each
         * truncation logs once with the message for its kind, so one event can log several times.
         */
        @JvmStatic
        fun truncateEventFrames(eventParam1: s4_2, eventParam3: a6_2) {
            val list = eventParam1.c()
            if (list != null) {
                for (exception in list) {
                    val stackTrace = (exception as io.sentry.protocol.u_2).e
                    if (stackTrace != null) {
                        truncateStackFrames(
                            stackTrace, eventParam1, eventParam3,
                            "Truncated exception " + "stack frames of event %s"
                        )
                    }
                }

            }
            val threads = eventParam1.d()
            if (threads != null) {
                for (thread in threads) {
                    val stackTrace = (thread as io.sentry.protocol.d0_2).i
                    if (stackTrace != null) {
                        truncateStackFrames(
                            stackTrace, eventParam1, eventParam3,
                            "Truncated thread stack frames for event %s"
                        )
                    }
                }

            }
        }

        // Keeps the first and the last 250 frames of an oversized stack trace
        @JvmStatic
        fun truncateStackFrames(
            gItem: io.sentry.protocol.b0_2,
            eventParam2: s4_2,
            eventParam3: a6_2,
            format: String
        ) {
            val frames = gItem.a
            // Traces of 500 frames or fewer are left as they are. For example, 800 frames become
            // frames 0–249 plus 550–799, exactly 500.
            if (frames != null && frames.size > 500) {
                // The frames are copied because subList is only a view of the list that is about
                // to be replaced.
                val newFrames = ArrayList(frames.subList(0, 250))
                newFrames.addAll(frames.subList(frames.size - 250, frames.size))
                gItem.a = newFrames
                // Logs at DEBUG level, with the caller's format filled with the event's field a.
                eventParam3.getLogger().n(
                    z4_2.DEBUG, format,
                    eventParam2.a
                )
            }
        }

        @JvmStatic
        fun checkNotNull(spec: Any?) {
            if (spec == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * Compares the signed value, so it returns true for every byte except 0x80–0xBF (signed
         * -128 to -65), the UTF-8 continuation range. True therefore marks a byte that can start a
         * character.
         */
        @JvmStatic
        fun isContinuationByte(byteSpec: Byte): Boolean {
            return byteSpec.toInt() > -65
        }

        // Chains HMAC rounds over label + seed until at least l bytes are produced
        @JvmStatic
        fun hkdfExpand(
            secret: SecretKey,
            label: ByteArray,
            seed: ByteArray,
            l: Int
        ): ByteArray {
            // t is the label followed by the seed. It starts the chain and is appended to every
            // output round.
            val t = label + seed
            val mac = Mac.getInstance(secret.algorithm)
            // Asking for fewer than 12 bytes throws IllegalArgumentException before any round
            // runs.
            require(l >= 12) { "Failed requirement." }
            var prev = ByteArray(0)
            var t1 = t
            // Each round first advances the chain with A = HMAC(A) and then emits HMAC(A + t);
            // init re-keys the MAC after each reset. With a 32-byte MAC, l = 48 takes two rounds
            // (64 bytes), and the copy keeps the first 48.
            while (prev.size < l) {
                mac.reset()
                mac.init(secret)
                mac.update(t1)
                t1 = mac.doFinal()
                mac.reset()
                mac.init(secret)
                mac.update(t1)
                mac.update(t)
                val next = mac.doFinal()
                prev = prev + next
            }
            return Arrays.copyOf(prev, l)
        }

        @JvmStatic
        fun rangeEquals(
            aOffset: Int,
            bOffset: Int,
            byteCount: Int,
            a: ByteArray,
            b: ByteArray
        ): Boolean {
            // No bounds check is made here: a range past the end of either array throws
            // ArrayIndexOutOfBoundsException, and a byteCount of 0 or less returns true.
            for (i in 0 until byteCount) {
                if (a[aOffset + i] != b[bOffset + i]) return false
            }
            return true
        }

        @JvmStatic
        fun checkOffsetAndCount(l: Long, offset: Long, byteCount: Long) {
            // The infix or binds tighter than <, so (offset or byteCount) is negative exactly when
            // either value is negative. Comparing l - offset cannot overflow, because offset is
            // already known to be in 0..l. For example, size 10, offset 8 and count 3 throws
            // because 10 - 8 < 3.
            if (offset or byteCount < 0L || offset > l || l - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=" + l + " offset=" + offset
                            + " byteCount=" + byteCount
                )
            }
        }

        @JvmStatic
        fun combine(vararg pairs: Function1<*, *>): jh.a_2 {
            // At least one function is required; the array is passed on unchanged, with 0 as the
            // first argument.
            require(pairs.isNotEmpty()) { "Failed requirement." }
            return jh.a_2(0, pairs)
        }

        @JvmStatic
        fun compareNullable(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            // The same reference, including two nulls, compares as equal; null sorts before any
            // non-null value.
            if (a === b) return 0
            if (a == null) return -1
            if (b == null) return 1
            return a.compareTo(b)
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // A toIndex equal to size is allowed, since toIndex is an exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun logDebug(str: String, str2: String, obj: Any?) {
            // 3 is Log.DEBUG. str2 is a String.format pattern with obj as its only argument, and
            // it is formatted only when that level is loggable for the tag from logTag.
            if (Log.isLoggable(logTag(str), 3)) {
                String.format(str2, obj)
            }
        }

        @JvmStatic
        fun logError(str: String, str2: String, th: Exception) {
            val logTag = logTag(str)
            // 6 is Log.ERROR. Nothing is passed to t0_2.e unless that level is loggable for the
            // tag.
            if (Log.isLoggable(logTag, 6)) {
                t0_2.e(logTag, str2, th)
            }
        }

        // Scans backwards from the end of the file for the end-of-central-directory record
        @JvmStatic
        @Throws(IOException::class)
        fun findEndOfCentralDirectory(raf: RandomAccessFile): m4.e_2 {
            val fileSize = raf.length()
            // The fixed part of the record is 22 bytes, so the scan starts where a record with no
            // comment would begin; a file smaller than that cannot be a ZIP.
            var currentPosition = fileSize - 22L
            if (currentPosition < 0L) {
                throw ZipException("File too short to be a zip file: " + raf.length())
            }
            var lastPosition = 0L
            // The record's comment is at most 65535 bytes, so the signature cannot start before
            // fileSize - 65558. For smaller files the scan goes down to offset 0.
            val earliestPosition = fileSize - 65558L
            if (earliestPosition >= 0L) {
                lastPosition = earliestPosition
            }
            // The signature is stored little-endian
            val expectedSignature = Integer.reverseBytes(101010256)
            do {
                raf.seek(currentPosition)
                // readInt reads big-endian, which is why the value is compared with the
                // byte-reversed signature.
                if (raf.readInt() == expectedSignature) {
                    // Skips the four 2-byte disk-number and entry-count fields of the record.
                    raf.skipBytes(2)
                    raf.skipBytes(2)
                    raf.skipBytes(2)
                    raf.skipBytes(2)
                    val eocd = m4.e_2(0)
                    // These are the size and then the offset of the central directory. Each is
                    // byte-reversed from little-endian and masked, so values above Int.MAX_VALUE
                    // stay positive; they are stored in b and a respectively.
                    eocd.b = Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL
                    eocd.a = Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL
                    return eocd
                }
                // The scan steps back one byte at a time, so the match nearest the end of the file
                // wins.
                currentPosition--
            } while (currentPosition >= lastPosition)
            throw ZipException("End Of Central Directory signature not found")
        }

        @JvmStatic
        fun ensureLeadingSlash(path: String): String {
            // firstChar ends as the count of leading slashes. All of them are dropped and then one
            // slash is prepended: "//a/b" gives "/a/b", and both "" and "///" give "/".
            var firstChar = 0
            if (path.isNotEmpty()) {
                var i = 0
                while (i < path.length && path[i] == '/') {
                    i++
                    firstChar = i
                }
            }
            val length = path.length
            return "/" + path.substring(firstChar, length)
        }

        /**
         * Flushes the mUnthemedEntries cache of the given ThemedResourceCache through reflection.
         * If any step fails, the failure is logged under the ResourcesFlusher tag and the call
         * does nothing further.
         */
        @JvmStatic
        fun clearThemedResourceCache(backgroundColorId: Any) {
            // The class lookup runs once per process. A failure is logged and remembered as null
            // rather than retried.
            if (!classLookupDone) {
                try {
                    themedCacheClass = Class.forName("android.content.res.ThemedResourceCache")
                } catch (e: ClassNotFoundException) {
                    t0_2.e(
                        "ResourcesFlusher",
                        "Could not find ThemedResourceCache class", e
                    )
                }
                classLookupDone = true
            }
            val indexOfChild = themedCacheClass
            if (indexOfChild != null) {
                // The field lookup also runs only once. setAccessible lets get read the field
                // whatever its declared access.
                if (!fieldLookupDone) {
                    try {
                        unthemedEntriesField = indexOfChild.getDeclaredField("mUnthemedEntries")
                        unthemedEntriesField!!.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        t0_2.e(
                            "ResourcesFlusher",
                            "Could not " + "retrieve " + "ThemedResourceCache#mUnthemedEntries " + "field", e
                        )
                    }
                    fieldLookupDone = true
                }
                val countWithContent = unthemedEntriesField
                if (countWithContent != null) {
                    var destContent: LongSparseArray<*>? = null
                    try {
                        // backgroundColorId must be a ThemedResourceCache instance. An object of
                        // any other class makes get throw IllegalArgumentException, which is not
                        // caught here.
                        destContent = countWithContent.get(backgroundColorId) as
                                LongSparseArray<*>?
                    } catch (e: IllegalAccessException) {
                        t0_2.e(
                            "ResourcesFlusher",
                            "Could not " + "retrieve value from " + "ThemedResourceCache#mUnthemedEntries", e
                        )
                    }

                    // Clearing drops the cached unthemed entries. A null field value or a failed
                    // read leaves nothing to clear.
                    destContent?.clear()
                }
            }
        }

        @JvmStatic
        fun createStoreHolder(
            application: ComponentActivity,
            firebaseDatabase: ViewModelProvider.Factory
        ): ViewModelProvider.Factory {
            // Hilt's view model factory for the activity, falling back to the given factory.
            return DefaultViewModelFactories.getActivityFactory(
                application,
                Objects.requireNonNull(firebaseDatabase)
            )
        }

        /** True when a package of that name is installed. */
        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            return try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /** The key of a pack's value in an asset pack session bundle, e.g. "status:pack1". */
        @JvmStatic
        fun packKey(key: String, packName: String): String = "$key:$packName"

        /** The key of a slice's value in an asset pack session bundle, e.g. "patch_format:pack1:s1". */
        @JvmStatic
        fun sliceKey(key: String, packName: String, sliceId: String): String = "$key:$packName:$sliceId"

        /** The color state list of a styled attribute, as readColorStateList reads it. */
        @JvmStatic
        fun readStyledValue(context: Context, attrs: TypedArray, index: Int): ColorStateList? =
            readColorStateList(context, attrs, index)

        /**
         * Asserts that the activity is non-null, then creates the shared sd.a_2 in its field a at
         * most once. The class lock keeps concurrent first calls from creating two. The return
         * value is always a new p4.i_2(5).
         */
        @JvmStatic
        fun checkNotNull(context: Activity): p4.i_2 {
            Checker.assertNonNull(context)
            synchronized(sd.a_2::class.java) {
                if (sd.a_2.a == null) {
                    sd.a_2.a = sd.a_2()
                }
            }
            WeakReference(context)
            return p4.i_2(5)
        }

        @JvmStatic
        fun readColorStateList(
            context: Context,
            attrs: TypedArray,
            delegate: Int
        ): ColorStateList? {
            // A resource reference is resolved through e0.d_2.b first. A missing value, id 0 (an
            // inline color) or a null result falls back to the TypedArray's own getColorStateList,
            // which may return null.
            if (attrs.hasValue(delegate)) {
                val resourceid = attrs.getResourceId(delegate, 0)
                if (resourceid != 0) {
                    val colorStateList = e0.d_2.b(context, resourceid)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return attrs.getColorStateList(delegate)
        }

        @JvmStatic
        fun readColorStateListFromHolder(
            context: Context,
            callback: j4.f_2,
            id: Int
        ): ColorStateList? {
            // The holder's c field must hold the TypedArray; any other type throws
            // ClassCastException.
            val array = callback.c as TypedArray

            if (array.hasValue(id)) {
                val colorResourceId = array.getResourceId(id, 0)
                if (colorResourceId != 0) {
                    val colorStateList = e0.d_2.b(context, colorResourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }

            // The holder's X is the fallback for a missing value, id 0 or a null lookup.
            return callback.X(id)
        }

        @JvmStatic
        fun readDimensionPixelSize(
            context: Context,
            attrs: TypedArray,
            delegate: Int,
            defaultValue: Int
        ): Int {
            val value = TypedValue()
            // Type 2 is TypedValue.TYPE_ATTRIBUTE: the value names a theme attribute, so its data
            // is resolved through the context theme. A ?attr reference therefore reads that
            // attribute's dimension, or defaultValue if the theme does not set it.
            if (attrs.getValue(delegate, value) && value.type == 2) {
                val computedStyle = context.theme
                    .obtainStyledAttributes(intArrayOf(value.data))
                val themeDimensionOffset = computedStyle.getDimensionPixelSize(0, defaultValue)
                // The styled array is recycled before returning, since the theme hands out pooled
                // arrays.
                computedStyle.recycle()
                return themeDimensionOffset
            }
            return attrs.getDimensionPixelSize(delegate, defaultValue)
        }

        // Waits for the result without giving up on interrupts, restoring the interrupt flag afterwards
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>): Any? {
            // Only futures that are already done are accepted; any other throws
            // IllegalStateException, so get() returns without blocking.
            check(future.isDone) { ai.u_2.m("Future was expected to be done: %s", future) }
            var ie = false
            try {
                while (true) {
                    try {
                        // A failed task surfaces as ExecutionException and a cancelled one as
                        // CancellationException. Only an interrupt causes a retry.
                        return future.get()
                    } catch (ignored: InterruptedException) {
                        ie = true
                    }
                }
            } finally {
                if (ie) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        fun readDrawable(context: Context, attrs: TypedArray, delegate: Int): Drawable? {
            // Follows the same order as readColorStateList: the resource id is loaded through
            // l8.g.r, and a missing value, id 0 or a null drawable falls back to getDrawable.
            if (attrs.hasValue(delegate)) {
                val resourceId = attrs.getResourceId(delegate, 0)
                if (resourceId != 0) {
                    val drawable = l8.g.r(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return attrs.getDrawable(delegate)
        }

        @JvmStatic
        fun buildDrmRequest(
            context: PlayVideoActivity,
            assetUri: String
        ): DrmInfoRequest {
            // A stored id is reused. A random UUID is used only when none is stored, so the id
            // stays the same across launches.
            if (drmDeviceId == null) {
                val prefs: SharedPreferences = context.getSharedPreferences("wv_settings", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = prefs.edit()

                drmDeviceId = prefs.getString("wv_uuid", UUID.randomUUID().toString())
                // The id is written back even when it was already stored; apply saves it
                // asynchronously.
                editor.putString("wv_uuid", drmDeviceId)

                editor.apply()
            }

            val infoRequest= DrmInfoRequest(
                DrmInfoRequest.TYPE_RIGHTS_ACQUISITION_INFO,
                "video/wvm"
            )
            // The first server value is used only when ci.o_2.Q(assetUri, "mpd", false) holds and
            // the device supports the crypto scheme t1.g.d; otherwise the second value is used.
            infoRequest.put("WVDRMServerKey",
                if (ci.o_2.Q(assetUri, "mpd", false) &&
                    MediaDrm.isCryptoSchemeSupported(t1.g.d))
                {
                    "https://widevine.example/cenc/getlicense/YOUR_PORTAL_ID"
                } else  {
                    "https://widevine.example/widevine/cypherpc/cgi-bin/GetEMMs.cgi"
                }
            )
            infoRequest.put("WVAssetURIKey", assetUri)
            infoRequest.put("WVDeviceIDKey", drmDeviceId)
            infoRequest.put("WVPortalKey", "YOUR_PORTAL_ID")

            a.a_2.v("Asset URI: $assetUri")
            return infoRequest
        }

        @JvmStatic
        fun resolveRegion(callback: String?, id: String?): nc.b_2 {
            // A non-null code decides on its own, and an unknown code gives b without looking at
            // id; for example, "DE" gives d.
            if (callback != null) {
                return when (callback) {
                    "RU" -> nc.b_2.e
                    "CN" -> nc.b_2.c
                    "DE" -> nc.b_2.d
                    "SG" -> nc.b_2.f
                    else -> nc.b_2.b
                }
            }
            // With no code, the first matching substring of id decides. An id containing
            // "connect-dre" gives d, and a null id gives b.
            return when {
                id?.contains("connect-drcn") == true -> nc.b_2.c
                id?.contains("connect-dre") == true -> nc.b_2.d
                id?.contains("connect-drru") == true -> nc.b_2.e
                id?.contains("connect-dra") == true -> nc.b_2.f
                else -> nc.b_2.b
            }
        }

        @JvmStatic
        fun logTag(str: String): String {
            // Before API 26, log tags longer than 23 characters are rejected, so the tag is cut.
            // "TRuntime." uses 9 characters, leaving 14 for str; for example, "SchedulerConfig"
            // (15) loses its last letter.
            if (Build.VERSION.SDK_INT < 26) {
                val sb2 = "TRuntime.$str"
                return if (sb2.length > 23) {
                    sb2.substring(0, 23)
                } else sb2
            }
            return "TRuntime.$str"
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // A font scale of 1.3 or more counts as large, against the default of 1.0.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun isEventWithinSizeLimit(
            event: s4_2,
            options: a6_2
        ): Boolean {
            // The value c_2.a returns for the event, computed with the options' serializer and
            // logger, must be at most 1048576 (1 MiB).
            return io.sentry.util.c_2.a(
                options.serializer, options.logger, event
            ) <= 1048576L
        }
    }
}
