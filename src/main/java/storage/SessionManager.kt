/*
 * Keeps the signed-in session in the "ACCESS_TOKEN" shared preferences plus a DataCache named
 * "dataCache". The token, device id, phone number, quality choice and time marks live in
 * preferences, while the user and config objects live in the cache. Reads of bad or missing data
 * fall back to defaults. Signing in or out posts a SignInOutEvent on the default EventDispatcher.
 * Changing captions also runs refreshAuth on a coroutine so the new setting reaches the server,
 * and a shared instance is reached through instanceHolder.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.telephony.TelephonyManager
import cache.DataCache
import concurrency.CoroutineLauncher
import events.EventDispatcher
import app.log.AppLog
import phone.PhoneNumberParser
import app.components.PreferenceHolder
import ru.obsavel.android.dao.model.event.SignInOutEvent
import ru.obsavel.android.dao.model.kino.Config
import ru.obsavel.android.dao.model.kino.User
import ru.tv1.kino.R
import settings.HintSettings
import ui.DialogDismissAction
import util.PhoneFormatter
import util.PhoneNumberInfo
import util.QualityUtils
import java.util.UUID

class SessionManager(var context: Context) {
    val prefs: SharedPreferences
    private val deferredValue: Lazy<*>
    val cache: DataCache
    var subtitlesEnabled: Boolean = false
    var isHintViewDeleteShown: Boolean = false

    /**
     * Order matters here: prefs must be assigned before getBooleanSafe reads the hint flag, and
     * cache is created last, so it is not yet usable during the earlier steps.
     */
    init {
        this.prefs = context.getSharedPreferences("ACCESS_TOKEN", Context.MODE_PRIVATE)
        // The delete hint counts as shown when no value, or an unreadable one, is stored.
        HintSettings.setDeleteHintShown(this.getBooleanSafe("isHintViewDeleteShow", true))
        HintSettings.refresh()
        deferredValue = lazy(DialogDismissAction(11, this))
        lazy(androidx.activity.e_2(5, this))
        cache = DataCache(this.context, "dataCache")
    }

    fun getAccessToken(): String? {
        return this.prefs.getString("access_token", null)
    }

    /**
     * Any read error, such as a value stored under key with another type, removes the entry
     * synchronously with commit, then returns the default.
     */
    fun getBooleanSafe(key: String?, defaultValue: Boolean): Boolean {
        try {
            return this.prefs.getBoolean(key, defaultValue)
        } catch (e: Exception) {
            // Drop an unreadable value and fall back to the default
            val editor = this.prefs.edit()
            editor.remove(key)
            editor.commit()
            return defaultValue
        }
    }

    @get:JvmName("config")
    val config: Config
        get() {
            // A missing config yields a fresh default Config, which is not stored.
            val config = this.cache.get("config", Config::class.java) as? Config
            return config ?: Config()
        }

    @get:JvmName("deviceId2")
    val deviceId2: String
        get() {
            // The id is computed only once and then kept under device_id. It uses the IMEI if
            // readable, otherwise ANDROID_ID, and a random UUID when the result is "unknown".
            val storedId = this.prefs.getString("device_id", null)
            if (storedId == null) {
                var deviceId: String
                try {
                    val telephonyManager = this.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    deviceId = telephonyManager.getDeviceId()
                } catch (e: Exception) {
                    AppLog.verbose("no permission for getting imei")

                    deviceId = Settings.Secure.getString(
                        this.context.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                    )
                }
                if ("unknown" == deviceId) deviceId = UUID.randomUUID().toString()

                this.saveString("device_id", deviceId)
                return deviceId
            }

            return storedId
        }

    val msisdn: String?
        get() = this.prefs.getString("msisdn", null)

    @get:JvmName("formattedMsisdn")
    val formattedMsisdn: String
        get() {
            val msisdn = this.msisdn

            var number: PhoneNumberInfo? = null
            try {
                number = PhoneFormatter.format(PhoneNumberParser.getInstance().parse(msisdn))
            } catch (e: Exception) {
                // An unparsable number falls back to the raw value
            }
            // When parsing fails, the raw msisdn gets a plus prefix, so a missing msisdn gives
            // "+null".
            return if (number != null) number.formatted else "+" + this.msisdn
        }

    val defaultQualityIndex: Int
        get() {
            val qualityItems = this.context.getResources().getStringArray(R.array.quality_items)
            // Entries are trimmed before they are compared with the configured quality, and no
            // match gives 0. For example, items [" auto", " 720p"] and quality "720p" give 1.
            for (arrayIndexedValue in qualityItems.withIndex()) {
                if (arrayIndexedValue.value.trim() == this.config.playerQuality) {
                    return arrayIndexedValue.index
                }
            }

            return 0
        }

    @get:JvmName("user")
    val user: User?
        get() {
            val value = this.cache.get("user", User::class.java)
            if (value is User) {
                return value
            }
            return null
        }

    @get:JvmName("qualityIndex")
    val qualityIndex: Int
        get() {
            // The saved index counts only when the user chose one; parseIndex gets "" when none is
            // saved, together with the default index.
            if (this.getBooleanSafe("quality_by_user", false)) {
                val savedIndex = this.prefs.getString("video.quality_index.new", null)
                return QualityUtils.parseIndex(
                    savedIndex ?: "", this.defaultQualityIndex
                )
            }
            return this.defaultQualityIndex
        }

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean
        get() {
            val token = getAccessToken()
            // An empty token counts as signed out.
            return token != null && token.length > 0
        }

    @get:JvmName("devServer")
    val isDevServer: Boolean
        get() = this.getBooleanSafe("dev_server", false)

    /**
     * Compares the current time with the mark set by markTimeStart. Without a mark, start is 0, so
     * any maxTime below the current epoch milliseconds reports expired.
     */
    fun isTimeExpired(maxTime: Long, key: String): Boolean {
        var start: Long = 0
        try {
            start = this.prefs.getLong("TimeStart." + key, 0)
        } catch (ignored: Exception) {
        }
        val time = System.currentTimeMillis()
        return time - start > maxTime
    }

    fun saveAccessToken(accessToken: String) {
        this.saveString("access_token", accessToken)
        EventDispatcher.getDefault().post(SignInOutEvent(true))
    }

    /**
     * Removes the token and the cached user (under the cache's lock), then clears every
     * preference, device_id and hint flags included, before announcing the sign-out.
     */
    fun logout() {
        val editor = this.prefs.edit()
        editor.remove("access_token")
        editor.apply()
        synchronized(cache) {
            cache.remove("user")
        }
        this.prefs.edit().clear().apply()
        EventDispatcher.getDefault().post(SignInOutEvent(false))
    }

    fun saveBoolean(key: String?, value: Boolean) {
        val editor = this.prefs.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun saveInt(key: String?, value: Int) {
        val editor = this.prefs.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /** The stored int under key, or defaultValue when none is stored (the movie filter index). */
    fun getInt(key: String?, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun saveString(key: String, value: String?) {
        // A null value removes key instead of storing it.
        if (value == null) {
            val editor = this.prefs.edit()
            editor.remove(key)
            editor.apply()
            return
        }
        val editor1 = this.prefs.edit()
        editor1.putString(key, value)
        editor1.apply()
    }

    fun setCaptionsEnabled(value: Boolean) {
        // Without a cached user, only the local preference is saved and the server is not told.
        if (this.user != null) {
            this.user!!.subtitles = value
            // Send the new setting to the server in the background
            CoroutineLauncher.launch { refreshAuth(this@SessionManager, value) }
        }

        saveBoolean("captions_preference", value)
    }

    /**
     * Writes the mark that isTimeExpired reads under the same TimeStart.<key> name.
     */
    fun markTimeStart(key: String) {
        val time = System.currentTimeMillis()
        val editor = this.prefs.edit()
        editor.putLong("TimeStart." + key, time)
        editor.apply()
    }

    // The same values for callers that ask in getter form.
    fun getConfig(): Config = config
    fun getDeviceId2(): String = deviceId2
    fun getFormattedMsisdn(): String = formattedMsisdn
    fun getUser(): User? = user
    fun getQualityIndex(): Int = qualityIndex
    fun isLoggedIn(): Boolean = isLoggedIn
    fun isDevServer(): Boolean = isDevServer

    companion object {
        @JvmField
        var instance: SessionManager? = null
        /**
         * getInstance reads through this holder, not through the instance field.
         */
        val instanceHolder: PreferenceHolder = PreferenceHolder()

        // The holder under the name the API client uses.
        val INSTANCE: PreferenceHolder
            get() = instanceHolder

        @JvmStatic
        fun getInstance(): SessionManager? = instanceHolder.getInstance()
    }
}
