package app.reporting

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import com.google.android.gms.internal.cast.a_2
import com.google.android.gms.internal.cast.f0_2
import com.google.android.gms.internal.cast.h1_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.v_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import `j$`.util.concurrent.ConcurrentHashMap

import animation.ItemInfo
import bytes.ByteOptions
import bytes.ByteQueue
import bytes.ByteSequence
import calls.ClientCall
import castclient.CastClientApi
import castclient.CastResultCallback
import app.cast.CastServiceClient
import app.cast.CastServiceProxy
import castdata.ExtraData
import collection.ArrayTable
import collection.LongTable
import collection.TableMarkers
import compat.ActivityDelegate
import compat.ModeAnimationListener
import compat.SupportCallback
import events.EventStore
import failures.FailureListener
import functions.Transform
import handlers.RequestHandler
import json.JsonTextWriter
import layout.InitialPadding
import loading.ResponseParser
import mapping.MappingStep
import messaging.InlineExecutor
import messaging.RpcClient
import messaging.SuccessContinuations
import metadata.EventEntry
import modes.ModeCallback
import modes.ModeHandle
import packs.PackRegistry
import packs.PackState
import packs.ValueSource
import pairs.ValuePair
import parsing.SelectiveParser
import player.SubtitleCallback
import player.SubtitlePicker
import playlists.MainPlaylist
import playlists.PlaylistParserSource
import playlists.TrackPlaylist
import progress.LoadProgress
import recycler.InfoEntry
import recycler.ItemHolder
import sequences.FixedList
import sequences.ItemSequence
import services.Checks
import services.ServiceClient
import stores.ContextStore
import stores.Store
import stores.StoreConfig
import stores.StoreFactory
import subs.SubtitleSelector
import tasks.TaskContinuation
import tasks.TaskResult
import tasks.TaskSource
import upload.ReportTask
import viewsupport.InsetsListener
import viewsupport.InsetsRequester
import viewsupport.ViewSupport
import viewsupport.WindowInsetsWrapper

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URI
import java.util.UUID

import org.json.JSONException
import org.json.JSONObject

import ru.obsavel.android.dao.model.kino.Subs
import ru.tv1.kino.R

/**
 * Holder of two values whose meaning depends on [kind].
 */
class TaggedHolder : v_2, ModeCallback, FailureListener
    , ValueSource, PlaylistParserSource, SubtitleCallback, Transform, InsetsListener, ClientCall, TaskContinuation, StoreFactory {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> secondary = ConcurrentHashMap<Any, Any>(16)
            10 -> {
                primary = ByteArrayOutputStream(512)
                secondary = DataOutputStream(primary as ByteArrayOutputStream)
            }
            17 -> {
                primary = ArrayTable(0)
                secondary = LongTable()
            }
            5 -> {
                val xlateArr = byteArrayOf((48),(49),(50),(51),(52),(53),(54),(55),(56),(57), (97), (98), (99), (100), (101), (102))
                primary = xlateArr
                // Lookup from character code to hex digit value; -1 marks characters that are not hex digits.
                val xlateArr2  = ByteArray(128)
                secondary = xlateArr2

                val dst = secondary as ByteArray

                for (index in dst.withIndex()) {
                    dst!![index.index] = -1
                }
                for (i in xlateArr!!.withIndex()) {
                    dst!![xlateArr!![i.index].toInt()] = i.index.toByte()
                }
                dst!![65] = dst!![97]
                dst!![66] = dst!![98]
                dst!![67] = dst!![99]
                dst!![68] = dst!![100]
                dst!![69] = dst!![101]
                dst!![70] = dst!![102]
            }
            else -> secondary = Any()
        }
    }

    /**
     * Parses [url] into the Sentry server URL and keeps [authenticationAttributes] beside it.
     */
    constructor(url: String?, authenticationAttributes: HashMap<*, *>?) {
        kind = 9
        io.sentry.config.a_2.z(url, "url is required")
        try {
            primary = URI.create(url).toURL()
        } catch (exception: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", exception)
        }

        secondary = authenticationAttributes
    }

    constructor(animation: Animation?) {
        kind = 2
        primary = animation
        secondary = null
    }

    constructor(animation: Animator?) {
        kind = 2
        primary = null
        secondary = animation
    }

    constructor(context: Context?) {
        kind = 3
        Checks.checkNotNull(context)
        val resources = context!!.getResources()
        primary = resources
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    constructor(context: Context?, config: StoreConfig?) {
        kind = 24
        val applicationContext = context!!.getApplicationContext()
        primary = applicationContext
        secondary = config
    }

    constructor(source: ItemSequence?, values: IntArray?) {
        kind = 22
        primary = FixedList.copyOf(source)
        this.secondary = values
    }

    constructor(name: String?, handler: RequestHandler?, extra: ExtraData?) {
        kind = 25
        secondary = name
        primary = handler
    }

    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        primary = first
        secondary = second
    }

    constructor(second: Any?, kind: Int, first: Any?) {
        this.kind = kind
        secondary = second
        primary = first
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    override fun onSubtitle(i: Int, s: String?) {
        val picker = primary as SubtitlePicker
        val selector = picker.selector
        SubtitleSelector.select(i, picker.requireContext(), (secondary as Subs).name, s, selector!!, false)
    }
    override fun create(): Store {
        return ContextStore(primary as Context?, (secondary as StoreConfig?)!!.build())
    }
    override fun then(data: TaskResult?): Any? {
        val rpc = primary as RpcClient
        val c = secondary as Bundle?
        if (!data!!.succeeded()) {
            return data
        }
        val bundle: BaseBundle? = data.result() as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            rpc.send(c).thenOnSuccess(InlineExecutor.instance, SuccessContinuations.passThrough)
        } else {
            data
        }
    }
    fun getStringByName(s: String?): String? {
        val c = secondary as String?
        val identifier = (primary as Resources?)!!.getIdentifier(s, "string", c)
        if (identifier == 0) {
            return null
        }
        return (primary as Resources?)!!.getString(identifier)
    }
    override fun accept(client: Any?, source: Any?) {
        val api = primary as CastClientApi?
        val taskSource = source as TaskSource?
        val serviceClient: ServiceClient = client as CastServiceClient
        val callback = CastResultCallback(api, taskSource, 2)
        val proxy: a_2 = serviceClient.getServiceInterface() as CastServiceProxy
        val data = h1_2.l()
        val names = secondary as Array<String>?
        val parcel = proxy.U0()
        f0_2.c(parcel, callback)
        parcel.writeStringArray(names)
        f0_2.b(parcel, data)
        proxy.Y0(7, parcel)
    }
    override fun onFailure(e: Exception?) {
        if (primary != null) {
            (primary as FailureListener?)!!.onFailure(e)
        }
        if (secondary != null) {
            (secondary as LoadProgress)!!.running = false
            (secondary as LoadProgress)!!.notifyChanged()
            (secondary as LoadProgress)!!.count = 0
        }
    }
    override fun onPrepareMode(mode: ModeHandle?, menu: Menu?): Boolean {
        val group = (secondary as ActivityDelegate).contentRoot
        val weakViews = ViewSupport.weakViews
        InsetsRequester.request(group)
        return (primary as ModeCallback).onPrepareMode(mode, menu)
    }
    fun encode(src: EventEntry?): ByteArray {
        (primary as ByteArrayOutputStream).reset()
        try {
            (secondary as DataOutputStream).writeBytes(src!!.scheme)
            (secondary as DataOutputStream).writeByte(0)
            (secondary as DataOutputStream).writeBytes(src!!.value)
            (secondary as DataOutputStream).writeByte(0)
            (secondary as DataOutputStream).writeLong(src!!.duration)
            (secondary as DataOutputStream).writeLong(src!!.id)
            (secondary as DataOutputStream).write(src!!.payload)
            (secondary as DataOutputStream).flush()
            return (primary as ByteArrayOutputStream).toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }
    override fun onCreateMode(mode: ModeHandle?, menu: Menu?): Boolean {
        return (primary as ModeCallback).onCreateMode(mode, menu)!!
    }
    override fun onDestroyMode(mode: ModeHandle?) {
        (primary as ModeCallback).onDestroyMode(mode)
        val delegate = secondary as ActivityDelegate
        if (delegate.modePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showPopupTask)
        }
        if (delegate.modeView != null) {
            val previous = delegate.fadeAnimation
            if (previous != null) {
                previous.cancel()
            }
            val animation = ViewSupport.animate(delegate.modeView)
            animation.alpha(0.0f)
            delegate.fadeAnimation = animation
            animation.setListener(ModeAnimationListener(2, this))
        }
        (delegate.callback as SupportCallback).onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
        val group = delegate.contentRoot
        val weakViews = ViewSupport.weakViews
        InsetsRequester.request(group)
        delegate.refreshBackState()
    }
    override fun k(value: o_2?): EventStore {
        (primary as EventStore).putEntry(secondary as String?, value)
        return primary as EventStore
    }
    override fun createParser(): ResponseParser {
        return SelectiveParser((primary as PlaylistParserSource).createParser(), 14, secondary as List<*>?)
    }
    override fun createParser(main: MainPlaylist?, previous: TrackPlaylist?): ResponseParser {
        return SelectiveParser((primary as PlaylistParserSource).createParser(main, previous), 14, secondary as List<*>?)
    }
    override fun onInsets(view: View?, insets: WindowInsetsWrapper?): WindowInsetsWrapper  {
        val sheetHost = primary as l3_2
        val c = secondary as InitialPadding?
        val a = c!!.start
        val  b = c!!.end
        val  bottom = c!!.bottom

        val impl = insets!!.impl
        val f = impl.insetsOf(519)
        val gestureInsets = impl.insetsOf(32)

        val bottomSheetBehavior = sheetHost.c as BottomSheetBehavior<*>?
        bottomSheetBehavior!!.w = f.top
        val isRtl = view!!.getLayoutDirection() == 1
        var paddingBottom = view!!.getPaddingBottom()
        val paddingLeft = view.getPaddingLeft()
        val paddingRight = view.getPaddingRight()
        val fitsBottom = bottomSheetBehavior!!.o
        if (fitsBottom) {
            val insetBottom = insets!!.systemBottom()
            bottomSheetBehavior!!.v = insetBottom
            paddingBottom = insetBottom + bottom
        }

        val left = if (bottomSheetBehavior!!.p) (if (isRtl) b else a) + f.left else paddingLeft
        val right = if (bottomSheetBehavior!!.q) (if (isRtl) a else b) + f.right else paddingRight

        var changed = false
        val marginLayoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams?
        if (bottomSheetBehavior!!.s && marginLayoutParams!!.leftMargin != f.left) {
            marginLayoutParams.leftMargin = f.left
            changed = true
        }
        if (bottomSheetBehavior!!.t && marginLayoutParams!!.rightMargin != f.right) {
            marginLayoutParams.rightMargin = f.right
            changed = true
        }

        if (bottomSheetBehavior!!.u && marginLayoutParams!!.topMargin != f.top) {
            marginLayoutParams.topMargin = f.top
            changed = true
        }

        if (changed) {
            view.setLayoutParams(marginLayoutParams)
        }
        val paddingTop = view.getPaddingTop()
        view.setPadding(left, paddingTop, right, paddingBottom)
        val handlesGestures = sheetHost.b
        if (handlesGestures) {
            bottomSheetBehavior!!.m = gestureInsets.bottom
        }
        if (!fitsBottom && !handlesGestures) {
            return insets!!
        }
        bottomSheetBehavior!!.N()
        return insets!!
    }
    override fun hashCode(): Int {
        when (kind) {
            7 -> {
                val first = primary as String?
                val hash = first?.hashCode() ?: 0
                val second = secondary as String?
                return hash xor (second?.hashCode() ?: 0)
            }
            else -> return super.hashCode()
        }
    }
    override fun equals(other: Any?): Boolean {
        val s = when(kind) {
            7 -> {other is ValuePair && other.first == primary as String? && other.second == secondary as String?}
            else -> return super.equals(other)
        }
        return s
    }
    override fun compute(): Any {
        val registry = primary as PackRegistry
        val c = secondary as List<*>
        val map = HashMap<Any?, Any?>()
        for (state in registry.states.values as Collection<PackState>) {
            val name = state.info.name
            if (c.contains(name)) {
                val existing = map[name] as PackState?
                if ((existing?.id ?: -1) < state.id) {
                    map[name] = state
                }
            }
        }
        return map
    }
    override fun onItemClicked(mode: ModeHandle?, item: MenuItem?): Boolean {
        return (primary as ModeCallback).onItemClicked(mode, item)
    }
    override fun toString(): String {
        return when (kind) {
            7 -> "Pair{" +
                    (primary as String?) +
                    " " +
                    (secondary as String?) +
                    "}"
            else -> super.toString()
        }
    }
    override fun apply(o: Any?): Any? {
        return ((primary as MappingStep).transform as Transform).apply(o)
    }
    fun decodeHex(i: Int, s: String?): ByteArray {
        if (i < 0 || s!!.length - i < 0) throw IndexOutOfBoundsException("invalid offset and/or length specified")
        if ((i and 1) != 0) throw IOException("a hexadecimal encoding must have an even number of characters")
        val out = ByteArray(i ushr 1)
        var inPos = 0
        for (outPos in out!!.withIndex()) {
            val left = (secondary as ByteArray)[(s!![(inPos++)].toInt())]
            val right = (secondary as ByteArray)[(s!![(inPos++)].toInt())]
            val decode = ((left.toInt() shl 4) or right.toInt())
            if (decode < 0) throw IOException("invalid characters encountered in Hex string")
            out[outPos.index] = decode.toByte()
        }
        return out
    }
    fun attachContext(b: Context?) {
        val d = secondary
        synchronized(d!!) {
            if (primary as Context? == null) {
                primary = b
                ContextRegistry.getInstance().attach(b)
            }
        }
    }
    fun reportEvents(authorizationToken: String?, events: List<*>?, sdkVersion: String?) {
        if (!events!!.isEmpty()) {
            val max = (events!!.size / 500) + 1
            for (x in 0 until max)  {
                val fromIndex = x * 500
                var eventList = events!!.subList(fromIndex, Math.min(events!!.size, fromIndex + 500))
                val requestId = UUID.randomUUID().toString().replace("-", "")
                val requestTime = System.currentTimeMillis()
                val config = ConfigStore.findConfig(sdkVersion, authorizationToken)
                val eventExpiredValue = (if (config != null) config.retentionDays else 7) * 86400000L
                val eventEntities = ArrayList<ReportEvent>()
                for (event in eventList as List<ReportEvent?>)  {
                    val timestamp = event!!.timestamp
                    if (TextUtils.isEmpty(timestamp)) {
                        continue
                    }
                    try {
                        val duration = requestTime - timestamp!!.toLong()
                        if (duration > eventExpiredValue) {
                            continue
                        }
                    } catch (e: NumberFormatException) {
                        SdkLog.logError("hmsSdk", "isTimeExpired(): Data type conversion error : number format !")
                        continue
                    }
                    eventEntities.add(event!!)
                }
                if (eventEntities.size > 0) {
                    ReportTask(sdkVersion, authorizationToken, secondary as String?, eventEntities, requestId, 9)
                        .execute()
                } else {
                    val logger = SdkLog.sink
                    LogSink.print(5, "hmsSdk", "No data to report handler")
                }
            }
        }
    }
    /**
     * Takes the pre-layout (flag 4) or post-layout (flag 8) info of [holder]; the entry is
     * recycled once neither of the two is left.
     */
    fun popInfo(holder: ItemHolder?, flag: Int): ItemInfo? {
        var info: ItemInfo? = null
        val map = primary as ArrayTable?
        val indexOfKey = map!!.indexOfKey(holder)
        var value: InfoEntry? = null
        if (indexOfKey >= 0) {
            val infoFlags = map!!.valueAt(indexOfKey) as InfoEntry?
            value = infoFlags
        }
        if (value == null) {
            return null
        }
        val flags = value!!.flags
        return if ((flags and flag) == 0) {
            null
        } else {
            val flags2 = (flag.inv() and flags)
            value!!.flags = flags2
            if (flag == 4) {
                info = value!!.preInfo
            } else if (flag == 8) {
                info = value!!.postInfo
            } else {
                throw IllegalArgumentException("Must provide flag PRE or POST")
            }
            if ((flags2 and 12) == 0) {
                map!!.removeAt(indexOfKey)
                value!!.flags = 0
                value!!.preInfo = null
                value!!.postInfo = null
                InfoEntry.pool.release(value)
            }
            info
        }
    }

    fun addPostInfo(holder: ItemHolder?, info: ItemInfo?) {
        val map = primary as ArrayTable?
        var infoFlags = map!!.get(holder) as InfoEntry?
        if (infoFlags == null) {
            infoFlags = InfoEntry.obtain()
            map!!.put(holder, infoFlags)
        }
        infoFlags!!.postInfo = info
        infoFlags!!.flags = infoFlags!!.flags or 8
    }
    fun clearDisappearedFlag(holder: ItemHolder?) {
        val map = primary as ArrayTable?
        var infoFlags = map!!.get(holder) as InfoEntry?
        if (infoFlags == null) {
            return
        }
        infoFlags!!.flags = infoFlags!!.flags and 1.inv()
    }
    fun removeHolder(holder: ItemHolder?) {
        val list = secondary as LongTable
        for (index in list.size() - 1 downTo 0) {
            if (holder === list.valueAt(index)) {
                if (list.values[index] !== TableMarkers.DELETED) {
                    list.values[index] = TableMarkers.DELETED
                    list.garbage = true
                }
                break
            }
        }
        val map = primary as ArrayTable?
        val remove = map!!.remove(holder) as InfoEntry?
        if (remove != null) {
            remove.flags = 0
            remove.preInfo = null
            remove.postInfo = null
            InfoEntry.pool.release(remove)
        }
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        fun getInstance(): TaggedHolder? {
            if (instance == null) {
                synchronized(TaggedHolder::class.java) {
                    if (instance == null) {
                        instance = TaggedHolder(0)
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun escapeJsonString(vararg strings: String): TaggedHolder {
            try {
                val quotedStrings = arrayOfNulls<ByteSequence>(strings.size)
                val buffer = ByteQueue()
                for (index in strings.indices) {
                    val s = strings[index]
                    val replacements = JsonTextWriter.replacementChars
                    buffer.appendByte(34)
                    val length = s.length
                    var last = 0
                    for (pos in 0 until length) {
                        val ch = s[pos]
                        val replacement: String
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < pos) {
                            buffer.appendText(last, pos, s)
                        }
                        buffer.appendText(0, replacement.length, replacement)
                        last = pos + 1
                    }
                    if (last < length) {
                        buffer.appendText(last, length, s)
                    }
                    buffer.appendByte(34)
                    buffer.readByte()
                    quotedStrings[index] = buffer.takeBytes()
                }
                return TaggedHolder(13, strings.clone(), ByteOptions.of(*quotedStrings), false)
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
        @JvmStatic
        fun toJsonObject(bundle: LinkedHashMap<*, *>?): JSONObject {
            val jsonObj = JSONObject()
            if (bundle != null) {
                try {
                    for (key in bundle.entries) {
                        jsonObj.put(key.key as String?, key.value)
                    }
                } catch (e: JSONException) {
                    SdkLog.log("hmsSdk", "Exception occured when transferring bundle to json")
                }
            }
            return jsonObj
        }

    }

}
