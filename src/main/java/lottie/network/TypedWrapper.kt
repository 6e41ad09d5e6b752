/*
 * Wraps an Int kind and an untyped value, and gives one object many roles; each method casts value
 * to the type it needs. The constructors choose the kind and build the value. Roles include HTTP
 * request-line and header-block text, a header store, Layout queries, a content-provider client,
 * one-shot promise completion, a file cache for downloaded data, a regex cache, and turning a
 * throwable chain into Sentry exception records. A method only works on a wrapper whose value has
 * the type that method casts to; any other value makes the cast throw ClassCastException.
 */
package lottie.network

import app.log.a_2
import app.measurement.g2_2
import app.measurement.p3_2

import app.update.t_2

import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.a0_2
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.fragment.app.l0_2
import androidx.fragment.app.o0_2

import com.google.android.gms.internal.cast.t1_2

import da.i_2
import da.x_2

import app.platform.s_2
import app.platform.y0_2

import app.dispatch2.y_2

import f2.g

import gh.f_2

import he.p_2

import io.sentry.a6_2
import io.sentry.android.core.t0_2
import io.sentry.android.replay.util.k_2
import io.sentry.c2_2
import io.sentry.k1_2
import io.sentry.protocol.b0_2
import io.sentry.protocol.m_2
import io.sentry.x4_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

import l.d0_2
import l.l_2
import l.w_2

import download.g3_2

import na.j_2

import o0.u_2
import o0.y1_2

import t.h_2

import w1.q_2

/**
 * Holds a [value] whose meaning depends on [kind].
 */
class TypedWrapper(
    val kind: Int,
    var value: Any?,
) : p3_2,
    androidx.activity.result.b_2,
    fe.a_2,
    g3_2,
    u_2,
    ge.c_2,
    k1_2,
    k_2,
    j_2,
    y_2,
    l0.a_2,
    w_2 {
    /**
     * The flag is ignored and the value starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Only source is kept, under kind 2; extra is dropped.
     */
    constructor(source: a8.j_2, extra: a8.h_2) : this(2, source)

    constructor(initial: Boolean) : this(1, AtomicBoolean(initial))

    constructor(serializable: Serializable) : this(7, serializable)

    /**
     * Kind 28. The client may be null when no provider matches the uri, and both close and q
     * accept that.
     */
    constructor(context: Context, uri: Uri) : this(
        28,
        context.contentResolver.acquireUnstableContentProviderClient(uri),
    )

    /**
     * initialValue picks the value: kind 18 gets an empty p_2 header store, kind 24 gets a j2.e_2
     * with a j2.d_2 of size argument 134 installed as b, and any other kind gets an empty Bundle.
     */
    constructor(kind: Int) : this(kind, initialValue(kind))

    /**
     * The Bundle is a copy of compat.a, so putString changes the copy and not the source metadata.
     */
    constructor(compat: MediaMetadataCompat) : this(
        4,
        Bundle(compat.a).also { a0_2.q(it) },
    )

    /**
     * Close the client.
     */
    override fun close() {
        // The cast is nullable, so closing a kind-28 wrapper with no client does nothing.
        val client = value as ContentProviderClient?
        if (client != null) {
            client.close()
        }
    }

    override fun toString(): String {
        // Kind 18 prints the header block, kind 17 prints an HTTP/1.1 request line, and any other
        // kind falls back to the default Object text.
        when (kind) {
            18 -> return buildHeaderString().toString()
            17 -> {
                val request = value as he.g
                val s: String
                // When request.f is set, request.b is formatted whole. Otherwise only its path and
                // query are used, for example with request.a "GET", an empty path and query "a=1"
                // it gives "GET /?a=1 HTTP/1.1".
                if (request.f != null) {
                    s =
                        String.format(Locale.ENGLISH, "%s %s HTTP/1.1", request.a, request.b)
                } else {
                    var encodedPath = request.b.encodedPath
                    if (encodedPath == null || encodedPath.length == 0) {
                        encodedPath = "/"
                    }
                    val encodedQuery = request.b.encodedQuery
                    val path =
                        if (encodedQuery == null || encodedQuery.length == 0) {
                            encodedPath
                        } else {
                            encodedPath + "?" + encodedQuery
                        }
                    val locale = Locale.ENGLISH
                    s =
                        request.a + " " + path + " HTTP/1.1"
                }
                return s
            }

            else -> return super.toString()
        }
    }

    override fun zza(): Any {
        when (kind) {
            25 -> {
                // Kind 25 unwraps two levels: value is another TypedWrapper whose own value is the
                // a6.f_2. Its b is then wrapped in ka.b0_2, while other kinds return b as it is.
                val context = ((value as TypedWrapper).value as a6.f_2).b
                return ka.b0_2(context)
            }

            else -> return (value as a6.f_2).b
        }
    }

    override fun a(
        bundle: Bundle?,
        s: String?,
    ) {
        val measurement = value as g2_2
        // Only an empty or null s is accepted. The bundle is then logged as an "_err" event with
        // origin "auto", stamped with the current wall-clock time.
        if (!TextUtils.isEmpty(s)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        measurement.W("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    override fun h(data: Any?) {
        val result = data as androidx.activity.result.a_2
        val fragmentManager = value as o0_2
        // Requests are taken from the front of D, so results are matched to requests in the order
        // they were queued. The request is removed even if its fragment can no longer be found.
        val request =
            fragmentManager.D.pollFirst() as l0_2?

        if (request == null) {
            t0_2.l("FragmentManager", "No IntentSenders were started for $this")
            return
        }

        val who = request.a
        val requestCode = request.b
        // The fragment is looked up by the stored who key. If it is missing, the result is logged
        // and dropped rather than delivered.
        val fragment = fragmentManager.c.C(who)
        if (fragment == null) {
            t0_2.l("FragmentManager", "Intent Sender result delivered for unknown Fragment $who")
            return
        }
        fragment.s(requestCode, result.a, result.b)
    }

    override fun e(
        exception: Exception?,
        result: Any?,
    ) {
        (value as ge.f_2).k(exception, result)
    }

    fun addValue(
        name: String,
        text: String?,
    ) {
        // Keys are lowercased with Locale.US, so "Content-Type" and "content-type" share one
        // entry.
        val key = name.lowercase(Locale.US)
        val headers = value as p_2
        var list =
            headers[key] as MutableList<String?>?
        if (list == null) {
            list = headers.a()
            headers.put(key, list)
        }
        list.add(text)
        val tagged = headers[key] as ne.b_2<*>
        // The first spelling of the name is kept for output. For example,
        // addValue("Content-Type","a") then addValue("content-type","b") prints both lines as
        // "Content-Type". The lock matches the read in buildHeaderString.
        synchronized<Any?>(tagged) {
            if (tagged.a == null) {
                tagged.a = name
            }
        }
    }

    fun replaceValue(
        name: String,
        text: String?,
    ) {
        val headers = value as p_2
        // CR or LF in a value would break the CRLF-delimited block built by buildHeaderString, so
        // such text is rejected before anything is stored.
        if (text != null && (text.contains("\n") || text.contains("\r"))) {
            throw IllegalArgumentException("value must not contain a new line or line feed")
        }
        val key = name.lowercase(Locale.US)
        // A fresh single-item list replaces every earlier value for the key. Its name therefore
        // takes this call's spelling.
        val list = ne.b_2<String?>()
        list.add(text)
        headers.put(key, list)
        val tagged = headers[key] as ne.b_2<*>
        synchronized<Any?>(tagged) {
            if (tagged.a == null) {
                tagged.a = name
            }
        }
    }

    fun getFirstValue(name: String): String? {
        val list =
            (value as p_2)[name.lowercase(Locale.US)] as List<String?>?
        if (list != null && list.size != 0) {
            return list[0]
        }
        return null
    }

    /**
     * The prefix becomes the first line. For example, "GET / HTTP/1.1" is followed by the header
     * lines and the closing blank line.
     */
    fun toPrefixedString(prefix: String): String = buildHeaderString().insert(0, prefix + "\r\n").toString()

    /**
     * Writes one "Name: value\r\n" line per stored value, in the store's key order, and then an
     * extra "\r\n" that ends the block. An empty store yields just "\r\n".
     */
    fun buildHeaderString(): StringBuilder {
        val builder = StringBuilder(256)
        for (key in (value as p_2).keys) {
            val tagged = (value as p_2)[key] as ne.b_2<*>
            for (line in tagged) {
                val name = synchronized<Any?>(tagged) { tagged.a }
                builder.append(name as String?).append(": ").append(line as String?).append("\r\n")
            }
        }
        return builder.append("\r\n")
    }

    override fun g(
        line: Int,
        offset: Int,
    ): Float = (value as Layout).getPrimaryHorizontal(offset)

    fun setException(error: Throwable) {
        val promise = value as t1_2
        // The promise completes only once. If d is already set, later calls return without
        // changing anything, and setResult follows the same rule.
        synchronized(promise) {
            if (promise.d as f_2? != null) {
                return
            }
            // The stored outcome wraps the error as kj.j_2.k(error). Both listener lists b and c
            // are then passed to a_2.b with tasks that carry the error.
            promise.d = f_2(kj.j_2.k(error))
            a_2.b(promise.b as ArrayList<Any?>, el.g(promise, error, 1))
            a_2.b(promise.c as ArrayList<Any>, el.g(promise, error, 0))
        }
    }

    fun setResult(result: Any?) {
        val promise = value as t1_2
        synchronized(promise) {
            if (promise.d as f_2? != null) {
                return
            }
            // The result is stored as is. List b gets a t_2 task with the result, and list c gets
            // the same el.g form that setException uses, with a null error.
            promise.d = f_2(result)
            a_2.b(promise.b as ArrayList<Any?>, t_2(promise, result))
            a_2.b(promise.c as ArrayList<Any>, el.g(promise, null, 0))
        }
    }

    fun setFutureException(exception: Exception) {
        val future = value as eb.g
        val failure = t.c_2(exception)
        // The future is only passed on to h_2.f when h_2.f.h returns true for the null-to-failure
        // update.
        if (h_2.f.h(future, null, failure)) {
            h_2.f(future)
        }
    }

    override fun c(line: Int): Int = (value as Layout).getLineTop(line)

    override fun m(): Int = (value as Layout).lineCount

    override fun l(line: Int): Int = (value as Layout).getLineStart(line)

    override fun n(): Int? {
        val layout = value as Layout
        // Returns null when the text is plain and has no spans.
        if (layout.text !is Spanned) {
            return null
        }
        var longest: Int = Integer.MIN_VALUE
        var color: Int? = null
        for (span in (layout.text as Spanned).getSpans(
            0,
            layout.text.length,
            ForegroundColorSpan::class.java,
        )) {
            val spanStart: Int = (layout.text as Spanned).getSpanStart(span)
            val spanEnd: Int = (layout.text as Spanned).getSpanEnd(span)
            // A start or end of -1 means the span is not attached to this text, so it is skipped.
            if (spanStart == -1 || spanEnd == -1) {
                continue
            }

            val spanLength: Int = spanEnd - spanStart
            // The longest span's color wins. Because the test is strict, the first span wins a
            // tie.
            if (spanLength > longest) {
                color = span.foregroundColor
                longest = spanLength
            }
        }

        if (color != null) {
            // Alpha is forced to opaque, for example 0x00FF0000 becomes 0xFFFF0000. No attached
            // span gives null.
            return 0xFF000000.toInt() or color
        }
        return null
    }

    override fun i(line: Int): Int = (value as Layout).getLineBottom(line)

    override fun o(line: Int): Int = (value as Layout).getLineVisibleEnd(line)

    override fun p(line: Int): Int = (value as Layout).getEllipsisCount(line)

    override fun z(data: Any?) {
        val bytes = data as ByteArray
        val order = ByteOrder.LITTLE_ENDIAN
        val expected = ke.d_2.w(bytes)
        val parser = value as q_2
        val filter = parser.e as ke.d_2
        // Only the low 16 bits of filter.i's value are compared with the value from
        // ke.d_2.w(bytes). On a mismatch, filter.s gets an IOException and parsing stops here.
        if (filter.i.value.toInt().toShort() != expected) {
            filter.s(IOException("CRC mismatch"))
            return
        }
        // On a match, the running check is reset and h is cleared before parsing continues with
        // parser.c.
        filter.i.reset()
        filter.h = false
        filter.t(parser.c as ee.u_2)
    }

    fun getNetworkCacheDir(): File {
        val context = (value as c5.d_2).b
        val file = File(context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is deleted so the directory can be made. This
        // check runs on every cache read and write.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    override fun b(): Boolean = x4_2.d().c((value as a6_2).fatalLogger)

    override fun q(
        uri: Uri,
        projection: Array<String>?,
        selectionArgs: Array<String>?,
    ): Cursor? {
        val client = value as ContentProviderClient?
        if (client == null) {
            return null
        }
        try {
            // The selection is fixed as "query = ?", so selectionArgs fills that one placeholder.
            // A RemoteException is logged and reported as a null cursor, the same result as having
            // no client.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (exception: RemoteException) {
            t0_2.m("FontsProvider", "Unable to query the content provider", exception)
            return null
        }
    }

    override fun k(menu: l_2): Boolean {
        val presenter = value as m.l_2
        // The presenter's own root menu c is never forwarded. Other menus record A.a into y before
        // the callback sees them.
        if (menu === presenter.c) {
            return false
        }
        presenter.y = (menu as d0_2).A.a
        val callback = presenter.e
        if (callback != null) {
            return callback.k(menu)
        }
        return false
    }

    override fun j(
        view: View?,
        insets: y1_2,
    ): y1_2? {
        val layout = value as fa.h_2
        // The three inset values go into m, n and o, and f() runs after they are all set. The
        // insets are returned unchanged, so they are not consumed here.
        layout.m = insets.a()
        layout.n = insets.b()
        layout.o = insets.c()
        layout.f()
        return insets
    }

    override fun f(exception: Exception) {
        (value as x_2).s(exception)
    }

    override fun d(
        menu: l_2?,
        allMenusAreClosing: Boolean,
    ) {
        // For d0_2 menus, z.k().c(false) runs before the callback is told the menu closed.
        if (menu is d0_2) {
            menu.z.k().c(false)
        }

        val callback = (value as m.l_2).e
        if (callback != null) {
            callback.d(menu, allMenusAreClosing)
        }
    }

    fun reportSinkError(exception: Exception?) {
        w1.b_2.h("MediaCodecAudioRenderer", "Audio sink error", exception)
        val dispatcher = (value as y0_2).i1
        // The error is always logged. It is only posted to the dispatcher when a Handler exists.
        val handler = dispatcher.b as Handler?
        if (handler != null) {
            handler.post(s_2(dispatcher, exception, 1))
        }
    }

    fun syncPlaybackClock() {
        val player = value as g
        // d is read under the lock on w2.c_2.b and only when c is set. Otherwise the fixed
        // fallback constant is used, and either value goes into K before y(true).
        val timestamp = synchronized(w2.c_2.b) {
            if (w2.c_2.c) {
                w2.c_2.d
            } else {
                -9223372036854775807L
            }
        }
        player.K = timestamp
        player.y(true)
    }

    /**
     * Write the contents to the cache.
     */
    @Throws(IOException::class)
    fun writeToCache(
        url: String,
        stream: InputStream,
        extension: b_2,
    ): File {
        // The name carries the ".temp" marker. findCachedFile only looks up names without it, so
        // it does not see this file under this name.
        val fileName: String = cacheFileName(url, extension, true)
        val file = File(getNetworkCacheDir(), fileName)
        // use closes the input, and finally closes the output even when a read or write throws.
        // Data is copied 1024 bytes at a time and flushed at end of stream.
        stream.use {
            val output = uf.c_2.l(FileOutputStream(file), file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = it.read(buffer)
                    if (read != -1) {
                        output.write(buffer, 0, read)
                    } else {
                        output.flush()
                        break
                    }
                }
            } finally {
                output.close()
            }
        }
        return file
    }

    fun findCachedFile(url: String): File? {
        // Extensions are tried in the order JSON, ZIP, GZIP, and the first file that exists is
        // returned. Temp files are never matched.
        var fileName: String = cacheFileName(url, b_2.JSON, false)
        var file = File(getNetworkCacheDir(), fileName)
        if (file.exists()) {
            return file
        }
        fileName = cacheFileName(url, b_2.ZIP, false)
        file = File(getNetworkCacheDir(), fileName)
        if (file.exists()) {
            return file
        }
        fileName = cacheFileName(url, b_2.GZIP, false)
        file = File(getNetworkCacheDir(), fileName)
        if (file.exists()) {
            return file
        }
        return null
    }

    fun getCachedPattern(regex: String): Pattern {
        val cache = value as j2.e_2
        // The lookup runs under the cache's lock. On a miss, the pattern is compiled outside the
        // lock and then stored through I.
        val cached =
            synchronized<Any?>(cache) { (cache.b as j2.d_2).get(regex) }
        val pattern = cached as Pattern?
        if (pattern == null) {
            val compiled = Pattern.compile(regex)
            (value as j2.e_2).I(regex, compiled)
            return compiled
        }
        return pattern
    }

    fun applyBackoff(source: da.d_2): da.d_2 {
        // A da.j_2 is returned unchanged. Any other source is wrapped in da.b_2 with the negated
        // value of j().
        if (source is da.j_2) {
            return source
        }
        return da.b_2(-(value as i_2).j(), source)
    }

    fun putString(
        key: String,
        text: String?,
    ) {
        val types = MediaMetadataCompat.d
        // MediaMetadataCompat.d maps known keys to a type code. A known key whose code is not 1 is
        // rejected, while unknown keys are accepted.
        if (types.containsKey(key) && (types.get(key) as Int) != 1) {
            throw IllegalArgumentException("The $key key cannot be used to put a String")
        }
        (value as Bundle).putCharSequence(key, text)
    }

    fun collectExceptions(
        e: Throwable?,
        atomicInteger: AtomicInteger,
        linkedHashSet: HashSet<Throwable>,
        linkedList: ArrayDeque<Any?>,
        type: String?,
    ) {
        var e: Throwable? = e
        var type: String? = type
        var atomicExceptionIds = atomicInteger.get()

        // Walks e and then its causes. The set stops the walk on a null or an already-seen
        // throwable, so cycles and repeats end it.
        while (!(e == null || !linkedHashSet.add(e))) {
            if (type == null) {
                type = "chained"
            }
            val snapshot: Boolean
            val mechanism: m_2
            val thread: Thread
            // This type carries its own mechanism, thread and snapshot flag. Its inner throwable b
            // is the one that gets reported.
            if (e is io.sentry.exception.a_2) {
                val wrapper = e
                snapshot = wrapper.d
                val wrappedMechanism: m_2 = wrapper.a
                thread = wrapper.c
                e = wrapper.b
                mechanism = wrappedMechanism
            } else {
                mechanism = m_2()
                thread = Thread.currentThread()
                snapshot = false
            }
            // True only when mechanism.d is exactly false; a null d counts as not false.
            val equals = false == mechanism.d
            val list: List<io.sentry.protocol.l_2> =
                (value as c2_2).a(e!!.stackTrace, equals)
            // addFirst puts each record before earlier ones, so the root cause ends up ahead of
            // the outer exceptions. Suppressed ones are added after their parent, so they land in
            // front of it.
            linkedList.addFirst(
                buildSentryException(
                    e,
                    mechanism,
                    thread.id,
                    list,
                    snapshot,
                ),
            )
            // The given type applies only to the first throwable and only if no type is set.
            // Causes get "chained" because type is reset to null.
            if (mechanism.a == null) {
                mechanism.a = type
            }
            // Ids come from the shared counter. Starting at -1, the first exception gets h=0 with
            // no parent id, its cause gets i=0 and h=1, and a suppressed one reads its parent's h
            // as i on entry.
            if (atomicInteger.get() >= 0) {
                mechanism.i = atomicExceptionIds
            }
            atomicExceptionIds = atomicInteger.incrementAndGet()
            mechanism.h = atomicExceptionIds
            val suppressed = e.suppressed
            if (suppressed != null && suppressed.size > 0) {
                val length = suppressed.size
                var index = 0
                while (index < length) {
                    collectExceptions(
                        suppressed[index],
                        atomicInteger,
                        linkedHashSet,
                        linkedList,
                        "suppressed",
                    )
                    index++
                }
            }

            type = null
            e = e.cause
        }
    }

    companion object {
        @JvmStatic
        fun cacheFileName(
            url: String,
            extension: b_2,
            isTemp: Boolean,
        ): String {
            var suffix = extension.a
            if (isTemp) {
                suffix = ".temp$suffix"
            }
            var name = url.replace(Regex("\\W+"), "")
            // Names longer than 242 minus the suffix length are replaced by the 32-character MD5
            // hex of the stripped name. If MD5 is unavailable, they are cut to that length
            // instead.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    val digest: ByteArray = instance.digest(name.toByteArray())
                    val stringBuilder = StringBuilder()
                    var index = 0
                    while (index < digest.size) {
                        // A Byte formatted with %02x always gives two digits, negative bytes
                        // included, so 16 bytes give 32 characters.
                        stringBuilder.append(String.format("%02x", digest[index]))
                        index++
                    }
                    name = stringBuilder.toString()
                } catch (exception: NoSuchAlgorithmException) {
                    name = name.substring(0, maxLength)
                }
            }
            return "lottie_cache_$name$suffix"
        }

        private fun initialValue(kind: Int): Any =
            when (kind) {
                18 -> p_2()
                24 -> j2.e_2(2).also { it.b = j2.d_2(it, 134) }
                else -> Bundle()
            }

        @JvmStatic
        fun buildSentryException(
            throwable: Throwable,
            mechanism: m_2,
            threadId: Long?,
            frames: List<io.sentry.protocol.l_2?>?,
            snapshot: Boolean,
        ): io.sentry.protocol.u_2 {
            // The package prefix is removed from the class name, so
            // java.lang.IllegalStateException becomes IllegalStateException with package
            // "java.lang". A class with no package keeps its full name, and c is null.
            val javaPackage = throwable.javaClass.getPackage()
            var name = throwable.javaClass.name
            val exception = io.sentry.protocol.u_2()
            val message = throwable.message
            if (javaPackage != null) {
                name =
                    name.replace(javaPackage.name + ".", "")
            }
            val packageName = javaPackage?.name
            // A stack trace is attached only when frames is non-empty, and it is marked as a
            // snapshot only when asked.
            if (frames != null && !frames.isEmpty()) {
                val stackTrace = b0_2(frames)
                if (snapshot) {
                    stackTrace.c = true
                }
                exception.e = stackTrace
            }
            exception.d = threadId
            exception.a = name
            exception.f = mechanism
            exception.c = packageName
            exception.b = message
            return exception
        }
    }
}
