/*
 * Manages casting to second-screen devices. Discovery callbacks fill a concurrent device map, a
 * four-value state keeps the menu buttons in sync, and playback commands go out over the current
 * application connection. Found and lost events update devices and then call setState, which shows
 * or hides every registered menu item and swaps its icon. Tapping a button opens either a device
 * chooser that leads into connectAndLaunch or, when connected, a dialog whose action calls
 * castMgr.disconnect. Commands pass through publishMessage, and disconnect and disable drop the
 * application and reset the state.
 */
package ru.obsavel.android.cast

import app.log.AppLog
import a8.c0_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import c4.h_2
import io.sentry.android.core.t0_2
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject
import qe.c_2
import qe.g
import qe.i_2
import qe.n_2
import qe.p_2
import qe.q_2
import qe.r_2
import qe.s_2
import qe.t_2
import qe.u_2
import qe.v_2
import qe.w_2
import multiscreen.RemoteProxy
import ru.tv1.kino.R
import storage.SessionManager

/**
 * Construction assigns the found and lost callbacks on the shared search object, so building a
 * second instance overwrites the callbacks of the first; getInstance(castMgr, context) caches one
 * instance to avoid that.
 */
class MultiscreenHelper(
    private val castMgr: CastMgr,
    context: Context
) {
    /**
     * Set only by a successful connect from the menu chooser, and cleared on error or in
     * disconnectInternal; getConnectedDeviceName and the connected dialog read it.
     */
    @JvmField
    internal var connectedDevice: v_2? = null

    /**
     * Main-thread handler that re-runs startDiscovery; onDestroy removes its pending callbacks and
     * sets it to null, after which no further retry is posted.
     */
    private var mHandler: android.os.Handler?

    companion object {
        private var instance: MultiscreenHelper? = null

        // Command names sent as the message uri through publishMessage; play and pause use literal
        // strings instead.
        const val CMD_PLAY_VIDEO: String = "playVideo"

        const val CMD_PLAY_TRAILER: String = "playTrailer"
        const val CMD_VOLUME_UP: String = "volumeUp"
        const val CMD_VOLUME_DOWN: String = "volumeDown"
        const val CMD_SEEK: String = "seek"
        const val ACK_BUFFERED_END: String = "bufferedEnd"
        const val CMD_OPEN_ITEM: String = "openItem"

        // These values are both the state field's values and the keys of icons; only DISABLED
        // hides the buttons.
        const val DISABLED_STATE: Int = 0
        const val ENABLED_STATE: Int = 1
        const val CONNECTING_STATE: Int = 2
        const val CONNECTED_STATE: Int = 3

        fun getInstance(): MultiscreenHelper? = instance

        // Synchronized so two first calls cannot each build a helper; once an instance exists, the
        // arguments are ignored even if castMgr or context differ.
        @Synchronized
        fun getInstance(castMgr: CastMgr, context: Context): MultiscreenHelper? {
            if (getInstance() != null) {
                return getInstance()
            }
            val helper = MultiscreenHelper(castMgr, context)
            instance = helper
            return getInstance()
        }
    }

    private var onVideoLoadedListener: Runnable? = null
    /**
     * Shared object kept in the static t_2.m; its k and l fields receive the found and lost
     * callbacks assigned in init.
     */
    private val search: t_2?

    val devices: MutableMap<String, v_2>
    /**
     * Last value passed to setState; the click listener ignores taps while it equals
     * CONNECTING_STATE.
     */
    private var state: Int = 0
    /**
     * Keyed by activity class name, so adding a button again for the same activity class replaces
     * the old entry; setState skips references that have been cleared.
     */
    private val buttons: MutableMap<String, WeakReference<MenuItem>>
    /**
     * Filled once in initIcons; if one drawable fails to load, the ones after it are not stored,
     * and setState then leaves the icon unchanged for those states.
     */
    private val icons: MutableMap<Int, Drawable>
    private val channelId: String
    private val appId: String

    init {
        devices = ConcurrentHashMap()
        buttons = HashMap()
        icons = ConcurrentHashMap()

        // Devices are recorded only when castMgr.mediarouterEnabled is false; the key is
        // service.a, so a device found again overwrites its earlier entry.
        val onFound = qe.e { service: v_2 ->
            AppLog.v("Search.onFound(" + service.a + ") " + service)
            if (!castMgr.mediarouterEnabled) {
                devices[service.a] = service
                setState(if (isConnected()) CONNECTED_STATE else ENABLED_STATE)
            }
        }
        val onLost = qe.f { service: v_2 ->
            AppLog.v("Search.onLost() " + service)
            devices.remove(service.a)
            // The button stays while a connection is active or other devices remain in the map.
            setState(if (isConnected()) CONNECTED_STATE
                        else if (devices.isEmpty()) DISABLED_STATE
                        else ENABLED_STATE
            )
        }

        // Created on the first construction and reused by any later instance.
        if (t_2.m == null) {
            t_2.m = t_2(context)
        }
        this.search = t_2.m
        this.search!!.k = onFound
        this.search.l = onLost

        // appId is later parsed as a Uri in connectAndLaunch; channelId is passed as is.
        channelId = context.getString(R.string.multiscreen_channel)
        appId = context.getString(R.string.multiscreen_app_id)

        mHandler = Handler(Looper.getMainLooper())

        initIcons(context)
        AppLog.v("Instance created...")
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initIcons(context: Context) {
        try {
            icons[CONNECTED_STATE] = context.getResources()
                .getDrawable(R.drawable.ic_cast_connected)
            // CONNECTING shares the disabled drawable, so the button stays visible but shows that
            // icon during a connection attempt.
            icons[CONNECTING_STATE] = context.getResources()
                .getDrawable(R.drawable.ic_cast_disabled)
            icons[DISABLED_STATE] = context.getResources()
                .getDrawable(R.drawable.ic_cast_disabled)
            icons[ENABLED_STATE] = context.getResources()
                .getDrawable(R.drawable.ic_cast_default)
        } catch (e: Exception) {
            AppLog.x(e)
        }
    }

    /**
     * Commands are silently dropped unless application exists and its j() is true, which is the
     * same test isConnected uses; properties is null for bare commands such as play and pause.
     */
    private fun publishMessage(uri: String, properties: Map<String, Any>?) {
        if (application != null && application!!.j()) {
            application!!.l(uri, properties, "host")
            AppLog.v("publish message cmd=" + uri + ", " + properties?.keys)
        }
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    /**
     * isPlaying changes even when publishMessage drops the command, so it follows requests, not
     * delivered messages.
     */
    fun play() {
        isPlaying = true
        publishMessage("play", null)
    }

    /**
     * Only the sign matters: 0.5 sends volumeUp, while both 0 and -2 send volumeDown.
     */
    fun adjustVolume(delta: Double) {
        publishMessage(if (delta > 0) CMD_VOLUME_UP else CMD_VOLUME_DOWN, null)
    }

    /**
     * The map is built before publishMessage checks the connection; access_token is added only
     * when the session manager returns a non-null token, and the session manager itself is
     * asserted non-null.
     */
    fun playVideo(id: Int, number: Int, season: Int, time: Int) {
        isPlaying = true
        publishMessage(CMD_PLAY_VIDEO, object : HashMap<String, Any>() {
            init {
                put("id", id)
                put("number", number)
                put("season", season)
                put("time", time)

                val sessionManager = SessionManager.instanceHolder.get()
                if (sessionManager!!.getAccessToken() != null) {
                    put("access_token", SessionManager.instanceHolder.get()!!.getAccessToken()!!)
                }
            }
        })
    }

    fun playTrailer(id: Int) {
        isPlaying = true
        publishMessage(CMD_PLAY_TRAILER, object : HashMap<String, Any>() {
            init {
                put("id", id)
            }
        })
    }

    fun openItem(itemId: Int) {
        publishMessage(CMD_OPEN_ITEM, object : HashMap<String, Any>() {
            init {
                put("id", itemId)
            }
        })
    }

    fun pause() {
        isPlaying = false
        publishMessage("pause", null)
    }

    fun seek(time: Int) {
        publishMessage(CMD_SEEK, object : HashMap<String, Any>() {
            init {
                put("time", time)
            }
        })
    }

    /**
     * True only when search exists and its b() returns true; startDiscovery and stopDiscovery test
     * the same call.
     */
    val isSearching: Boolean
        get() = search != null && search.b()


    fun isConnected(): Boolean {
        return application != null && application!!.j()
    }

    /**
     * Returns the same field c that the connected dialog receives for display.
     */
    fun getConnectedDeviceName(): String? {
        return if (this.connectedDevice != null) this.connectedDevice!!.c else null
    }

    /**
     * Does nothing while search.b() is true or a connection exists. Otherwise it starts every
     * provider, builds the standby list handler once and schedules itself again after 30 seconds.
     * The return value is always false.
     */
    fun startDiscovery(): Boolean {
        if (!search!!.b() && !isConnected()) {
            this.search.j = Runnable { AppLog.v("Start searching") }
            val context = search.a
            val listener = search.g
            if (!search.b()) {
                val providers = search.b
                // With no providers configured, two defaults are added; they stay in the list for
                // later calls.
                if (providers.isEmpty()) {
                    t0_2.l("Search", "No search providers specified. Adding default providers...")
                    providers.add(n_2(context, listener))
                    providers.add(p_2(context, listener))
                }
                // Clears i and sets both d and e to the provider count, then hands each provider
                // to re.c_2.a with third argument 0; stopDiscovery uses 1 for the same providers.
                search.i.clear()
                search.e = providers.size
                search.d = search.e
                for (provider in providers as ArrayList<u_2>) {
                    re.c_2.a(s_2(search, provider, 0))
                }
                // Built only once and kept in h_2.g; the saved JSON array needs id, ssid, mac, uri
                // and name strings in every entry.
                if (h_2.g == null) {
                    val deviceListHandler = h_2()
                    deviceListHandler.d = context.getSharedPreferences("com.samsung.smartviewSDK.standbydevices", 0)
                    deviceListHandler.f = false
                    deviceListHandler.b = ArrayList<w_2>()
                    val saved = (deviceListHandler.d as SharedPreferences).getString("STANDBYLIST_KEY", null)
                    // A broken saved list leaves the handler without its listener part
                    run loadStandbyList@{
                        // A missing value or "[]" gives an empty array, so the handler still gets
                        // its c part; only unparsable JSON or a malformed entry skips it.
                        val array: JSONArray = if (saved != null && saved != "[]") {
                            try {
                                JSONArray(saved)
                            } catch (e: Exception) {
                                t0_2.d("StndbyDLHndlr", "StandbyDeviceListHandler: Error: " + e.message)
                                return@loadStandbyList
                            }
                        } else {
                            JSONArray()
                        }
                        try {
                            // Entries added before a malformed one stay in b even though the loop
                            // stops at the error.
                            if (array.length() > 0) {
                                for (i in 0 until array.length()) {
                                    val item = array.get(i) as JSONObject
                                    val info = w_2(
                                        item.getString("id"), item.getString("ssid"),
                                        item.getString("mac"), item.getString("uri"), item.getString("name"),
                                        false
                                    )
                                    (deviceListHandler.b as ArrayList<w_2>).add(info)
                                }
                            }
                        } catch (e: Exception) {
                            t0_2.d("StndbyDLHndlr", "StandbyDeviceListHandler: Error: " + e.message)
                            return@loadStandbyList
                        }
                        deviceListHandler.c = h_2(deviceListHandler, context, listener)
                    }
                    h_2.g = deviceListHandler
                }
                val standbyHandler = h_2.g
                search.f = standbyHandler
                // A new daemon timer is created on each started search and fires once, after 7
                // seconds, with the standby handler.
                Timer("showStandbyTVTimer", true).schedule(io.sentry.n_2(3, standbyHandler!!), 7000L)
            }
            val mHandler = mHandler
            // The repost is inside the guard, so the retry loop ends at the first retry that finds
            // search.b() true or a connection, or when onDestroy clears mHandler.
            mHandler?.postDelayed(Runnable { startDiscovery() }, 30000)
        }
        return false
    }

    /**
     * Exceptions while queuing the stop tasks are logged, not thrown, so callers such as disable
     * carry on.
     */
    fun stopDiscovery() {
        if (search != null && search.b()) {
            try {
                for (provider in search.b as ArrayList<u_2>) {
                    re.c_2.a(s_2(search, provider, 1))
                }
            } catch (e: java.lang.Exception) {
                AppLog.x(e)
            }
        }
    }

    fun setOnVideoLoadedListener(runnable: Runnable?) {
        onVideoLoadedListener = runnable
    }

    fun addMediaRouterButton(menu: Menu?, itemId: Int, activity: Activity?) {
        // Returns silently when the activity is missing or finishing, the menu is null or the item
        // id is absent.
        if (activity == null || activity.isFinishing() || menu == null || menu.findItem(itemId) == null) {
            return
        }

        val vidItem = menu.findItem(itemId)
        requireNotNull(vidItem) { String.format(Locale.ROOT, "menu doesn't contain a menu item whose ID is %d.", itemId) }

        buttons.put(activity.javaClass.getName(), WeakReference(vidItem))

        // Order matters: with an empty device map the button is hidden even when connected, and
        // mediarouterEnabled then forces DISABLED over any choice; for example, two devices, no
        // connection and the media router on give DISABLED.
        setState(if (devices.isEmpty()) DISABLED_STATE
                    else if (this.isConnected()) CONNECTED_STATE
                    else ENABLED_STATE
        )

        if (castMgr.mediarouterEnabled) {
            setState(DISABLED_STATE)
        }

        // Returning false lets the activity's own menu handling run as well; taps during
        // CONNECTING do nothing here.
        vidItem.setOnMenuItemClickListener { _ ->
            if (state != CONNECTING_STATE) {
                if (!isConnected()) {
                    MultiscreenDialogBuilder.showChooseDeviceDialog(activity, devices.values, object : MultiscreenDialogBuilder.OnChooseListener {
                        override fun onSelect(deviceAddress: String) {
                            // An unknown address gives a null device, and nothing is launched.
                            val device: v_2? = devices[deviceAddress]
                            if (device == null) {
                                return
                            }
                            // Set before connecting so a second tap is ignored until onSuccess or
                            // onError moves the state on.
                            setState(CONNECTING_STATE)
                            connectAndLaunch(device, object : r_2<g> {
                                // On error the state returns to ENABLED, so the user can pick a
                                // device again.
                                override fun onError(error: i_2) {
                                    AppLog.v("onError " + error)
                                    connectedDevice = null
                                    setState(ENABLED_STATE)
                                }

                                override fun onSuccess(params: g?) {
                                    AppLog.v("onSuccess")
                                    connectedDevice = device
                                    setState(CONNECTED_STATE)
                                }
                            }, object : MultiscreenChannelListener() {
                                // A remote client disconnect only resets the button;
                                // connectedDevice and application are left unchanged.
                                override fun onClientDisconnect(client: RemoteProxy) {
                                    setState(ENABLED_STATE)
                                }
                            })
                        }
                    })
                } else {
                    // When connected but no device was recorded, for example after calling
                    // connectAndLaunch directly, no dialog is shown.
                    val device = connectedDevice
                    if (device != null) {
                        MultiscreenDialogBuilder.showConnectedDialog(activity,
                            device.c,
                            if (castMgr.playedVideo != null) castMgr.playedVideo!!.movieName else null,
                            Runnable { castMgr.disconnect() })
                    }
                }
            }
            false
        }
    }

    /**
     * The field is updated first, then every live button is hidden only for DISABLED, and its icon
     * is replaced when that state has a loaded drawable.
     */
    private fun setState(newState: Int) {
        state = newState
        for (button in buttons.values) {
            val menuItem: MenuItem? = button.get()
            if (menuItem != null) {
                menuItem.setVisible(newState != DISABLED_STATE)
            }
            if (icons[newState] != null) {
                button.get()?.setIcon(icons[newState])
            }
        }
    }

    /**
     * Replaces application with a new c_2 built from the device, the parsed appId and channelId,
     * without disconnecting the previous one; device must not be null.
     */
    fun connectAndLaunch(device: v_2?, r: r_2<g>?, p: MultiscreenChannelListener?) {
        AppLog.v("launch is called")
        application = c_2(device!!, Uri.parse(appId), channelId)
        application!!.o.b = 5000
        if (application!!.k()) {
            application!!.o.d()
        }

        // The fields are cleared before p is assigned to all six, so a null p leaves every one of
        // them empty.
        if (application != null) {
            application!!.p = null
            application!!.f = null
            application!!.g_2 = null
            application!!.h = null
            application!!.i = null
            application!!.j = null
            application!!.k.clear()
        }

        if (p != null) {
            if (application != null) {
                application!!.p = p
                application!!.f = p
                application!!.g_2 = p
                application!!.h = p
                application!!.i = p
                application!!.j = p
            }
        }

        if (application != null) {
            val connector = qe.a_2(application!!, 1, r)
            // When a.g is set, the id a.a, trimmed of spaces and control characters, is compared
            // with each saved standby entry's a; the first match supplies field c as the MAC
            // address.
            if (application!!.a.g) {
                val deviceListHandler = h_2.g
                if (deviceListHandler != null) {
                    val deviceId = application!!.a.a
                    var standbyDeviceMacAddress: String? = null
                    val iter = (deviceListHandler.b as ArrayList<*>).iterator()
                    while (iter.hasNext()) {
                        val info = iter.next() as w_2
                        if (deviceId.trim { it <= ' ' } == info.a.trim { it <= ' ' }) {
                            standbyDeviceMacAddress = info.c
                            break
                        }
                    }
                    if (standbyDeviceMacAddress != null) {
                        val deviceUri: Uri = application!!.a.f
                        val connector2 = qe.a_2(application!!, connector, 3)
                        // The static flag is set before sending, so any later call that finds it
                        // true skips the wake step entirely.
                        if (!v_2.h) {
                            v_2.h = true
                            // Wake-on-LAN packet for the standby device
                            val buffer = ByteBuffer.allocate(120)
                            buffer.put(v_2.a("FF:FF:FF:FF:FF:FF"))
                            for (i in 0 until 16) {
                                buffer.put(v_2.a(standbyDeviceMacAddress))
                            }
                            buffer.put(v_2.a("00:00:00:00:00:00"))
                            buffer.put("SECWOW".toByteArray())
                            buffer.putInt(0)
                            buffer.put(0.toByte())
                            val packet = buffer.array()
                            re.c_2.a(io.sentry.android.replay.capture.a_2(28, packet))
                            // Handler() binds to the calling thread's looper, and the 60-second
                            // post below runs there.
                            val handler = Handler()
                            v_2.c(deviceUri, 30000, qe.a_2(deviceUri, connector2, 4))
                            handler.postDelayed(c0_2(4), 60000)
                        }
                    }
                }
            } else {
                // Without a.g, the standby handler, if one exists, receives a.a with false; then
                // the host from e() goes to c_2.f and to b along with the connector.
                h_2.g?.m(application!!.a, false)
                val host: Uri = application!!.e()
                c_2.f(host)
                application!!.b(host, connector)
            }
        }

        // The ack list is created on first use. An ack whose payload, turned into text, equals
        // bufferedEnd ignoring case runs onVideoLoadedListener; "BUFFEREDEND" matches, while a
        // null payload becomes "null" and does not.
        if (application != null) {
            val listeners = application!!.k
            var list = listeners["ack"]
            if (list == null) {
                list = CopyOnWriteArrayList()
                listeners["ack"] = list
            }
            list.add { message: q_2 ->
                val payload = message.c
                AppLog.v("onMessage " + payload + "/" + message)
                if (ACK_BUFFERED_END.equals("" + payload, ignoreCase = true)) {
                    if (onVideoLoadedListener != null) {
                        onVideoLoadedListener!!.run()
                    }
                }
            }
        }
        AppLog.v("connecting to " + appId + " " + application)
    }

    /**
     * With no application nothing changes; otherwise the state becomes ENABLED even when devices
     * is empty, so the buttons stay visible.
     */
    fun disconnect() {
        if (application != null) {
            isPlaying = false
            setState(ENABLED_STATE)
            disconnectInternal(object : r_2<g> {
                override fun onError(error: i_2) {
                    AppLog.v("Channel.disconnect() error: " + error)
                }

                override fun onSuccess(client: g) {
                    AppLog.v("Channel.disconnect() success: " + client)
                }
            })
        }
    }

    /**
     * All of p's callbacks are detached before c(r) runs; application is dropped even when j() is
     * false, in which case c is never called.
     */
    private fun disconnectInternal(r: r_2<g>) {
        if (application != null) {
            application!!.p = null
            application!!.f = null
            application!!.g_2 = null
            application!!.h = null
            application!!.i = null
            application!!.j = null
            application!!.k.clear()

            if (application!!.j()) {
                application!!.c(r)
            }
            connectedDevice = null
            application = null
        }
    }

    /**
     * Stops the retry loop and forgets all buttons, but leaves discovery, the connection and the
     * cached instance in place.
     */
    fun onDestroy() {
        if (mHandler != null) {
            mHandler!!.removeCallbacksAndMessages(null)
            mHandler = null
        }
        buttons.clear()
    }

    /**
     * Runs in this order: buttons are hidden, then disconnect sets ENABLED again when an
     * application exists, then discovery stops.
     */
    fun disable() {
        setState(DISABLED_STATE)
        disconnect()
        stopDiscovery()
    }

    /**
     * Set by play, playVideo and playTrailer, and cleared by pause and disconnect; messages from
     * the remote side never change it.
     */
    private var isPlaying: Boolean = false

    /**
     * Replaced only by connectAndLaunch and cleared only by disconnectInternal.
     */
    var application: c_2? = null
        private set
}
