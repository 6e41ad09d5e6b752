/*
 * Gathers several unrelated callback roles in one class, and the integer kind fixed at
 * construction picks which behaviour a multi-way method runs. apply converts values: a caption's
 * z-index, quoted strings, multiset copies, encoded payloads, Caption to and from Bundle, and item
 * timestamps. dispatch routes an event to one EventTarget method. continueAfter turns a finished
 * task's result Bundle into a registration string or a thrown IOException. onFailure, create, then
 * and accept ignore kind: they log billing errors, build a UserAgentSource over a shared
 * VersionRegistry, queue a topic operation, and shut down an executor.
 */
package app.billing

import android.content.pm.PackageInfo
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned

import adapters.ValueAdapter

import app.log.AppLog

import checks.UpdateAnalytics

import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.iap.IapApiException

import consumers.ValueConsumer

import db.InstanceFactory

import events.EventPayload

import functions.MapFunction

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService

import listeners.OnFailureListener

import media.MediaTypes

import messaging.LazyInitializer
import messaging.MessageEncoders
import messaging.TopicOperation
import messaging.TopicSubscriber

import multisets.ArrayFrozenMultiset
import multisets.CountEntry
import multisets.CountedCollection
import multisets.ElementCounts
import multisets.FrozenMultiset
import multisets.FrozenMultisetBuilder
import multisets.FrozenSet

import platform.LibraryVersionInfo
import platform.UserAgentSource
import platform.VersionRegistry

import registry.Registration

import tasks.BaseTask
import tasks.CompletableTask
import tasks.SuccessStep
import tasks.TaskContinuation
import tasks.TaskExecutionException
import tasks.TaskSource

import timeline.TimedItem

import v1.Caption
import v1.EmphasisSpan
import v1.HorizontalInVerticalSpan
import v1.RubyTextSpan
import v1.SpanBundles
import v1.VoiceNameSpan

import v4.EventData
import v4.EventDispatch
import v4.EventTarget

import v6.Transformer

/**
 * kind is read only by continueAfter, dispatch and apply, and each of them has an else branch. Any
 * value without its own case, such as 15, falls through to that else branch rather than failing.
 */
class BillingCallbacks(val kind: Int): OnFailureListener, MapFunction, ValueAdapter, EventDispatch, TaskContinuation, SuccessStep, ValueConsumer,
    Transformer, InstanceFactory {
    companion object{
        @JvmStatic
        fun getRgbaF16Config():Bitmap.Config{
            return Bitmap.Config.RGBA_F16
        }

        @JvmStatic
        fun getHardwareConfig():Bitmap.Config = Bitmap.Config.HARDWARE
        /**
         * The result is nullable and is passed through unchanged, so callers must handle a
         * PackageInfo that carries no signing info.
         */
        @JvmStatic
        fun getSigningInfo(info:PackageInfo):SigningInfo? = info.signingInfo
    }


    /**
     * The Registration argument is not used. The instance gets kind 15, which has no case
     * anywhere, so continueAfter, dispatch and apply all take their else branches.
     */
    constructor(r: Registration): this(15)

    /**
     * Logs the message, or toString when the message is null. For an HMS IAP error it then adds a
     * line tagged HmsBilling that carries the status code.
     */
    override fun onFailure(e: Exception) {
        AppLog.logMessage(e.message ?: e.toString())
        if (e is IapApiException) {
            val returnCode = e.statusCode
            val waitToTry = e.status
            AppLog.logInfoTagged("HmsBilling","consumeOwnedPurchase fail,returnCode: $returnCode")
        }
    }

    /**
     * Collects every registered LibraryVersionInfo component and pairs the result with the
     * process-wide VersionRegistry, creating that registry on first use.
     */
    override fun create(initializer: LazyInitializer): Any? {
        val serviceProvider = initializer.getAll(LibraryVersionInfo::class.java)
        var factory = VersionRegistry.instance
        // Double-checked creation: instance is read again inside the class lock. A thread that
        // waited for the lock then reuses the registry that the first thread stored, instead of
        // replacing it, and calls made after the instance is set skip the lock entirely.
        if (factory == null)
            synchronized(VersionRegistry::class.java) {
                factory = VersionRegistry.instance
                if (factory == null) {
                    factory = VersionRegistry(0, false)
                    VersionRegistry.instance = factory
                }
            }
        return UserAgentSource(serviceProvider, factory);
    }

    /**
     * Expects a TopicSubscriber. It queues one TopicOperation built from "S" and "notifications",
     * ties a fresh TaskSource to it, and returns that source's task without waiting for the
     * operation to run.
     */
    override fun then(o:Any?): CompletableTask {
        val u = o as TopicSubscriber
        val instance = FirebaseMessaging.l
        val r = TopicOperation("S", "notifications")
        val store = u.store
        // The queue is changed while holding the store's own monitor, so any other code that locks
        // the same store sees the add as one step.
        synchronized(store) {
            store.queue.add(r.serialized)
        }
        val task = TaskSource()
        // The pending task is registered before syncIfNeeded runs, so a sync started by this call
        // can already find a task for the operation just queued.
        u.addPending(r, task)
        val result = task.task
        u.syncIfNeeded()
        return result
    }

    /**
     * shutdown stops the executor from accepting new work, while tasks already submitted still
     * run. It returns without waiting for them.
     */
    override fun accept(o: Any?) {
        (o as ExecutorService).shutdown()
    }

    /**
     * Kinds 11 and 12 return the fixed values 403 and -1 without touching the task. Every other
     * kind unwraps a CompletableTask whose result is a Bundle, and turns it into a string or an
     * exception.
     */
    @Throws(IOException::class)
    override fun continueAfter(h: BaseTask):Any? {
        when(kind){
            11->
                return 403
            12->
                return -1
            else->{
                // Task state is read under the task's lock. The completion flag goes to checkState
                // with a not-yet-complete message. Failures are then checked in order:
                // cancellation throws CancellationException, an IOException is rethrown unchanged,
                // and any other exception is wrapped in TaskExecutionException. Only a clean
                // completion yields the Bundle.
                return synchronized((h as CompletableTask).lock){
                    UpdateAnalytics.checkState("Task is not yet complete", h.complete);
                    if (h.canceled) {
                        throw CancellationException("Task is already canceled.");
                    } else {
                        if (h.exception is IOException) {
                            throw h.exception as IOException
                        } else {
                            val f = h.exception
                            if (f != null) {
                                throw TaskExecutionException(f);
                            } else {
                                return@synchronized h.result as Bundle?
                            }
                        }
                    }
                }.let {
                    // A task that completed with a null Bundle is reported as
                    // SERVICE_NOT_AVAILABLE.
                    if (it == null) {
                        throw IOException("SERVICE_NOT_AVAILABLE");
                    }else{
                        // Keys are tried in a fixed order and the first non-null value wins:
                        // registration_id, then unregistered, then error. For example, a Bundle
                        // holding both registration_id and error still returns the registration
                        // id.
                        var string = it.getString("registration_id");
                        if (string != null) {
                            return string;
                        }
                        string = it.getString("unregistered");
                        if (string != null) {
                            return string;
                        }
                        string = it.getString("error");
                        // An error of exactly "RST" becomes INSTANCE_ID_RESET. Any other error
                        // text becomes the IOException message, so error "X" throws
                        // IOException("X").
                        if ("RST" == string) {
                            throw IOException("INSTANCE_ID_RESET");
                        }
                        return if (string != null) {
                            throw IOException(string);
                        }else{
                            // No recognised key was present. The whole Bundle is logged through
                            // t0_2.m together with a new Throwable, and the call then fails as
                            // SERVICE_NOT_AVAILABLE.
                            io.sentry.android.core.t0_2.m("FirebaseMessaging", "Unexpected response: " + it, Throwable())
                            throw IOException("SERVICE_NOT_AVAILABLE");
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps kind to exactly one EventTarget call. Kinds 3, 4 and 5 pass the event data to handle,
     * update and complete. Kind 6 calls reset, and every other kind calls release; both of these
     * ignore arg.
     */
    override fun dispatch(target: EventTarget, arg: EventData) = when (this.kind) {
        3 -> {
            target.handle(arg)
        }
        4 -> {
            target.update(arg)
        }
        5->{
            target.complete(arg)
        }
        6->{
            target.reset()
        }
        else->{
            target.release()
        }
    }

    override fun apply(any:Any?):Any? {
        when(kind){
            1->return (any as Caption).zIndex
            // Kind 8 returns the string unchanged when it is non-empty and every character is
            // accepted by MediaTypes.tokenMatcher. Otherwise it returns a quoted, escaped copy.
            8->{
                val string = any as String
                return run {
                    val matcher = MediaTypes.tokenMatcher
                    var z = true;
                    // Scans from the last character backwards and stops at the first character the
                    // matcher rejects. An empty string skips the loop with z still true, which is
                    // why isEmpty is also tested below.
                    var i = string.length - 1;
                    while (i >= 0) {
                        if (!matcher.matches(string.get((i)))) {
                            z = false;
                            break;
                        }
                        i--;
                    };
                    if (!z || string.isEmpty()) {
                        // Quoting wraps the text in double quotes and puts a backslash before each
                        // carriage return, backslash and double quote. For example, a"b becomes
                        // "a\"b", and an empty string becomes just two quote marks. The extra 16
                        // characters only set the builder's initial capacity.
                        StringBuilder(string.length + 16).apply {
                            append('"');
                            for (c in string) {
                                if (c == '\r' || c == '\\' || c == '"') append('\\');
                                append(c);
                            }
                            append('"');
                        }.toString()
                    } else {
                        string
                    }
                }
            }
            // Kind 9 copies any collection into an ArrayFrozenMultiset of element counts. A value
            // that is already a FrozenMultiset is returned as the same object.
            9->{
                val set = any as Collection<*>
                if (set is FrozenMultiset<*>)
                    return set
                val isCounted = set is CountedCollection<*>
                // This is the starting size of the count table: the number of distinct elements
                // for a counted collection, and 11 otherwise.
                val n = if (isCounted) ((set as ArrayFrozenMultiset<*>).distinctElements() as FrozenSet<*>).size else 11;
                val message_: FrozenMultisetBuilder<Any?> = FrozenMultisetBuilder();
                message_.built = false
                val arrayListOption: ElementCounts<Any?> = ElementCounts()
                arrayListOption.allocate(n)
                message_.counts = arrayListOption
                // There are three copy paths. An ArrayFrozenMultiset with a counts table is copied
                // one entry at a time. Any other counted collection goes through its entries(). A
                // plain collection is added one element at a time.
                if (isCounted) {
                    val messageArrayList = set as CountedCollection<*>
                    val value: ElementCounts<*>?
                    value = if (messageArrayList is ArrayFrozenMultiset<*>) {
                        messageArrayList.counts
                    } else null
                    if (value != null) {
                        arrayListOption.ensureCapacity(java.lang.Math.max(arrayListOption.entryCount, value.entryCount))
                        // Index walk that uses -1 as its stop marker. It starts at 0 unless the
                        // table is empty, adds values[i] copies of keys[i], and stops after the
                        // last entry. For example, keys [a, b] with values [2, 1] add two copies
                        // of a and one of b.
                        var i = 0;
                        if (value.entryCount == 0) {
                            i = -1
                        }
                        while (i >= 0) {
                            AppLog.checkElementIndex(i, value.entryCount)
                            val element = value.keys[i]
                            AppLog.checkElementIndex(i, value.entryCount)
                            message_.addCopies(value.values[i], element)
                            i++
                            if (i >= value.entryCount) {
                                i = -1
                            }
                        }
                    } else {
                        // Capacity is raised to at least the number of entries before copying,
                        // then each entry contributes its count of its element.
                        val frozen = messageArrayList as FrozenMultiset<*>
                        val entries = frozen.entries()
                        val counts = message_.counts
                        counts.ensureCapacity(java.lang.Math.max(counts.entryCount, entries.size))
                        for (entry in frozen.entries() as Set<CountEntry<*>>) {
                            val element = entry.element
                            message_.addCopies(entry.count(), element)
                        }
                    }
                } else {
                    // One add call is made per element, duplicates included, so the builder sees
                    // [x, x, y] as three additions.
                    for (element in set) {
                        message_.add(element)
                    }
                }
                Objects.requireNonNull(message_.counts)
                // An empty result returns the shared ArrayFrozenMultiset.empty rather than a new
                // instance. Otherwise built is set to true before the counts table is handed to
                // the new multiset.
                if (message_.counts.entryCount == 0) {
                    return ArrayFrozenMultiset.empty
                }
                message_.built = true
                return ArrayFrozenMultiset(message_.counts)
            }
            // Kind 16 encodes an EventPayload with the shared MessageEncoders.encoder into an
            // in-memory stream and returns the bytes written.
            16->{
                val message = any as EventPayload
                return ByteArrayOutputStream().apply {
                    try {
                        MessageEncoders.encoder.encode(message, this)
                    }catch (e: IOException) {
                    }
                }.toByteArray()
            }
            // Kind 18 rebuilds a Caption from a Bundle in the layout that kind 19 writes. Most
            // absent numeric keys default to -Float.MAX_VALUE for floats and Int.MIN_VALUE for
            // ints. Shear and zIndex default to 0, and the window colour defaults to black.
            18->{
                val any = any as Bundle

                val charSequence =
                    any.getCharSequence(Caption.KEY_TEXT)
                var spanned: CharSequence?

                if (charSequence != null) {
                    // Custom spans are applied only when both the text and the span list are
                    // present. Each entry's type number picks the span class, matching kind 19: 1
                    // ruby, 2 emphasis, 3 horizontal-in-vertical, 4 voice name. Unknown types,
                    // including the -1 default, add nothing.
                    var messageArrayList = any.getParcelableArrayList<Parcelable>(Caption.KEY_CUSTOM_SPANS)
                    if (messageArrayList != null) {
                        val spannableString = SpannableString.valueOf(charSequence);
                        spanned = spannableString;
                        messageArrayList.iterator().forEach(
                        charthen@ {
                            val bundle = it as Bundle
                                val start = bundle.getInt(SpanBundles.KEY_START)
                                val end = bundle.getInt(SpanBundles.KEY_END)
                                val flags = bundle.getInt(SpanBundles.KEY_FLAGS)
                                val spanType = bundle.getInt(SpanBundles.KEY_TYPE, -1)
                                val spanData = bundle.getBundle(SpanBundles.KEY_PARAMS)
                                when (spanType) {
                                    // Ruby, emphasis and voice-name entries need their params
                                    // Bundle, and ruby and voice name also need a non-null string
                                    // in it. If either is missing, the call throws.
                                    1 ->
                                        spannableString.setSpan(
                                            RubyTextSpan(Objects.requireNonNull(spanData!!.getString(RubyTextSpan.KEY_TEXT)),spanData.getInt(RubyTextSpan.KEY_POSITION)),
                                            start,
                                            end,
                                            flags
                                        )
                                    2 ->
                                        spannableString.setSpan(
                                            EmphasisSpan(spanData!!.getInt(EmphasisSpan.KEY_MARK_SHAPE),spanData.getInt(EmphasisSpan.KEY_MARK_FILL),spanData.getInt(EmphasisSpan.KEY_POSITION)),
                                            start,
                                            end,
                                            flags
                                        )
                                    3 ->
                                        spannableString.setSpan(HorizontalInVerticalSpan(), start, end, flags)
                                    4 ->
                                        spannableString.setSpan(
                                            VoiceNameSpan(
                                                Objects.requireNonNull(spanData!!.getString(VoiceNameSpan.KEY_NAME))
                                            ),
                                            start,
                                            end,
                                            flags
                                        )
                                    else -> {}
                                }
                            return@charthen
                        })
                    } else {
                        spanned = charSequence
                    }
                } else {
                    spanned = null
                }

                val any1 = any.getSerializable(Caption.KEY_TEXT_ALIGNMENT) as Layout.Alignment?
                val any2 = any.getSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                var bitmap = any.getParcelable<Bitmap>(Caption.KEY_BITMAP_PARCELABLE)
                // A bitmap cue drops the text. A Parcelable bitmap is used first, and otherwise
                // stored bytes are decoded; either way spanned becomes null. With neither key the
                // text is kept and bitmap stays null.
                if (bitmap == null) {
                    val byteArray = any.getByteArray(Caption.KEY_BITMAP_BYTES)
                    if (byteArray == null) {
                        bitmap = null
                    } else {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        spanned = null
                    }
                } else {
                    spanned = null
                }

                val fl:Float;
                val frl:Int;
                // Line and line type are read only as a pair; if either key is missing, both take
                // defaults. For example, KEY_LINE 0.5 without KEY_LINE_TYPE still yields
                // -Float.MAX_VALUE. The text size pair below follows the same rule.
                if(any.containsKey(Caption.KEY_LINE) && any.containsKey(Caption.KEY_LINE_TYPE)){
                    fl = any.getFloat(Caption.KEY_LINE)
                    frl = any.getInt(Caption.KEY_LINE_TYPE)
                }else{
                    fl = -Float.MAX_VALUE
                    frl = Int.MIN_VALUE
                }
                val frl1:Int;
                if(any.containsKey(Caption.KEY_LINE_ANCHOR)){
                    frl1 = any.getInt(Caption.KEY_LINE_ANCHOR)
                }else{
                    frl1 = Int.MIN_VALUE
                }
                val f2: Float;
                if(any.containsKey(Caption.KEY_POSITION)){
                    f2 = any.getFloat(Caption.KEY_POSITION)
                }else{
                    f2 = -Float.MAX_VALUE
                }
                val frl2: Int;
                if(any.containsKey(Caption.KEY_POSITION_ANCHOR)){
                    frl2 = any.getInt(Caption.KEY_POSITION_ANCHOR)
                }else{
                    frl2 = Int.MIN_VALUE
                }
                val fl1:Float;
                val frl3:Int;
                if(any.containsKey(Caption.KEY_TEXT_SIZE) && any.containsKey(Caption.KEY_TEXT_SIZE_TYPE)){
                    fl1 = any.getFloat(Caption.KEY_TEXT_SIZE)
                    frl3 = any.getInt(Caption.KEY_TEXT_SIZE_TYPE)
                }else{
                    fl1 = -Float.MAX_VALUE
                    frl3 = Int.MIN_VALUE
                }
                val fl2: Float;
                if (any.containsKey(Caption.KEY_SIZE)) {
                    fl2 = any.getFloat(Caption.KEY_SIZE)
                } else {
                    fl2 = -Float.MAX_VALUE
                }
                val fl3: Float;
                if (any.containsKey(Caption.KEY_BITMAP_HEIGHT)) {
                    fl3 = any.getFloat(Caption.KEY_BITMAP_HEIGHT)
                } else {
                    fl3 = -Float.MAX_VALUE
                }
                val boolean2: Boolean;
                val num9: Int;
                // windowColorSet ends up true only when the stored flag is true and a colour key
                // exists. Without the colour key, the colour is Color.BLACK and the flag is false,
                // whatever KEY_WINDOW_COLOR_SET holds.
                if (any.containsKey(Caption.KEY_WINDOW_COLOR)) {
                    num9 = any.getInt(Caption.KEY_WINDOW_COLOR)
                    boolean2 = true
                } else {
                    num9 = Color.BLACK
                    boolean2 = false;
                }
                val v8 = any.getBoolean(Caption.KEY_WINDOW_COLOR_SET, false) && boolean2
                val frl4: Int;
                if (any.containsKey(Caption.KEY_VERTICAL_TYPE)) {
                    frl4 = any.getInt(Caption.KEY_VERTICAL_TYPE)
                } else {
                    frl4 = Int.MIN_VALUE
                }
                val fl4: Float;
                if (any.containsKey(Caption.KEY_SHEAR_DEGREES)) {
                    fl4 = any.getFloat(Caption.KEY_SHEAR_DEGREES)
                } else {
                    fl4 = 0.0f
                }
                val frl5: Int;
                if (any.containsKey(Caption.KEY_ZINDEX)) {
                    frl5 = any.getInt(Caption.KEY_ZINDEX)
                } else {
                    frl5 = 0
                }

                // Arguments are positional. frl3, the text size type, is passed before fl1, the
                // text size, which is the reverse of the order in which they were read.
                return Caption(
                    spanned,
                    any1,
                    any2,
                    bitmap,
                    fl,
                    frl,
                    frl1,
                    f2,
                    frl2,
                    frl3,
                    fl1,
                    fl2,
                    fl3,
                    v8,
                    num9,
                    frl4,
                    fl4,
                    frl5
                )
            }
            // Kind 19 writes a Caption into a Bundle whose keys kind 18 reads back.
            19->{
                val spannableString = (any as Caption)
                val charSequence = spannableString.bitmap
                val it = Bundle()
                if (spannableString.text != null) {
                    it.putCharSequence(Caption.KEY_TEXT, spannableString.text);
                    // Only Spanned text is searched, over its full length, for the four supported
                    // span classes, one class after another. Each span becomes a Bundle from
                    // SpanBundles.bundleSpan, tagged with type 1 to 4 plus its own params;
                    // horizontal-in-vertical spans carry no params.
                    if (spannableString.text is Spanned) {
                        val spanned = spannableString.text as Spanned;
                        val spans : ArrayList<Bundle> = ArrayList();

                        spanned.getSpans(
                            0,
                            spanned.length,
                            RubyTextSpan::class.java
                        ).iterator()
                            .forEach(
                                 {
                                    val bundles = Bundle()
                                    bundles.putString(RubyTextSpan.KEY_TEXT, (it).text)
                                    bundles.putInt(RubyTextSpan.KEY_POSITION, it.position)
                                    spans.add(SpanBundles.bundleSpan(spanned, it, 1, bundles));
                                });
                        spanned.getSpans(0, spanned.length, EmphasisSpan::class.java).iterator().forEach {
                            val bundles = Bundle()
                            bundles.putInt(EmphasisSpan.KEY_MARK_SHAPE, it.markShape)
                            bundles.putInt(EmphasisSpan.KEY_MARK_FILL, it.markFill)
                            bundles.putInt(EmphasisSpan.KEY_POSITION, it.position)
                            spans.add(SpanBundles.bundleSpan(spanned, it, 2, bundles))
                        }
                        spanned.getSpans(0, spanned.length, HorizontalInVerticalSpan::class.java).iterator().forEach {
                            spans.add(SpanBundles.bundleSpan(spanned, it, 3, null))
                        }
                        spanned.getSpans(0, spanned.length, VoiceNameSpan::class.java).iterator().forEach {
                            val bundles = Bundle()
                            bundles.putString(VoiceNameSpan.KEY_NAME, it.name)
                            spans.add(SpanBundles.bundleSpan(spanned, it, 4, bundles))
                        }
                        // The span list key is written only when at least one span was found.
                        // Without it, kind 18 keeps the plain text as it is.
                        if (!spans.isEmpty())
                            it.putParcelableArrayList(Caption.KEY_CUSTOM_SPANS, spans);
                    }
                }
                // Every layout field is written whether or not it was set. After a round trip,
                // kind 18 therefore finds every key, and takes stored values instead of its
                // defaults.
                it.putSerializable(Caption.KEY_TEXT_ALIGNMENT, spannableString.textAlignment)
                it.putSerializable(Caption.KEY_MULTI_ROW_ALIGNMENT, spannableString.multiRowAlignment)
                it.putFloat(Caption.KEY_LINE, spannableString.line)
                it.putInt(Caption.KEY_LINE_TYPE, spannableString.lineType)
                it.putInt(Caption.KEY_LINE_ANCHOR, spannableString.lineAnchor)
                it.putFloat(Caption.KEY_POSITION, spannableString.position)
                it.putInt(Caption.KEY_POSITION_ANCHOR, spannableString.positionAnchor)
                it.putInt(Caption.KEY_TEXT_SIZE_TYPE, spannableString.textSizeType)
                it.putFloat(Caption.KEY_TEXT_SIZE, spannableString.textSize)
                it.putFloat(Caption.KEY_SIZE, spannableString.size)
                it.putFloat(Caption.KEY_BITMAP_HEIGHT, spannableString.bitmapHeight)
                it.putBoolean(Caption.KEY_WINDOW_COLOR_SET, spannableString.windowColorSet)
                it.putInt(Caption.KEY_WINDOW_COLOR, spannableString.windowColor)
                it.putInt(Caption.KEY_VERTICAL_TYPE, spannableString.verticalType)
                it.putFloat(Caption.KEY_SHEAR_DEGREES, spannableString.shearDegrees)
                it.putInt(Caption.KEY_ZINDEX, spannableString.zIndex)
                // The bitmap is stored as PNG bytes, which kind 18 decodes. PNG is lossless, so
                // the quality argument 0 has no effect. The boolean returned by compress is passed
                // to AppLog.checkState.
                if (charSequence != null) {
                    val stream = java.io.ByteArrayOutputStream()
                    AppLog.checkState(
                        charSequence.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    it.putByteArray(Caption.KEY_BITMAP_BYTES, stream.toByteArray())
                }
                return it
            }
            else->{
                // Any other kind reads a TimedItem's timeUs and returns 0 when it equals
                // -9223372036854775807. Any other value is returned unchanged.
                val breadthFirstTraversalResult =
                    (any as TimedItem).timeUs
                var times: Long
                times = if (breadthFirstTraversalResult == -9223372036854775807L) 0L else breadthFirstTraversalResult
                return times
            }
        }
    }
}
