/*
 * Holds the app configuration that Gson fills from JSON, with each field's key given by the
 * ParamName annotation (Gson's SerializedName). onParsed rescales the server time to milliseconds
 * and stores how far it is from the device clock. The other members read the parsed fields:
 * categories, countryCode, timezone and playerQuality come from categoriesMap, geo and tv.
 * appUpdate looks up an update by build name, and isCountryAllowed checks the geo country against
 * amediateka_countries. The nested classes mirror nested JSON objects such as subscription prices,
 * in-app product ids and banner actions.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as ParamName
import java.util.Date
import ru.obsavel.android.dao.model.Deserializable
import ru.obsavel.android.dao.model.kino.labels.BadgeInfo
import ru.obsavel.android.dao.model.tv.AppUpdate

class Config : Deserializable {

    companion object {
        /**
         * isCountryAllowed compares against this list ignoring case, so "ru" and "RU" both match.
         */
        val amediateka_countries = listOf("RU")
    }

    /**
     * Holds the server timestamp as parsed, and milliseconds once onParsed has run.
     */
    var time: Long = 0
    /**
     * Server time minus device time in milliseconds: a server time of 1000 s becomes 1,000,000 ms,
     * and with the device at 999,000 ms this is 1000.
     */
    var user_time_delta: Long = 0

    @ParamName("app_alert")
    val appAlert = AppAlert()

    @ParamName("buid")
    val buid = ""

    @ParamName("app_update")
    val appUpdates: List<AppUpdate> = emptyList()
    @ParamName("banners")
    val banners: List<BannersItem> = emptyList()
    @ParamName("promo_video")
    val promoVideo = ""

    /**
     * The setter is private, so outside this class only reflective deserialization can assign the
     * value.
     */
    var version: Int = 0
        private set
    @ParamName("check_media")
    val checkLinks = CheckLinks()
    val purchase = Purchase()
    val subs = Subs()
    val labels: Map<String, BadgeInfo> = HashMap()
    @ParamName("categories")
    val categoriesMap: Map<String, String> = HashMap()



    /**
     * Builds a new list from the map values in the map's iteration order and drops the keys.
     */
    val categories: List<String>
        get() = ArrayList(categoriesMap.values)

    val countryCode: String?
        get() = geo.country

    val splashes: List<Splash> = emptyList()

    /**
     * Scans in list order and returns the first entry whose name equals buildName exactly, with
     * case counted, or null when none match.
     */
    fun appUpdate(buildName: String): AppUpdate? {
        for (appUpdate in appUpdates) {
            if (buildName == appUpdate.name) {
                return appUpdate
            }
        }
        return null
    }

    /**
     * A null or empty country never equals "RU", so the result is false.
     */
    fun isCountryAllowed(): Boolean {
        val userCountry = countryCode
        for (country in amediateka_countries) {
            if (userCountry.equals(country, true)) {
                return true
            }
        }
        return false
    }

    @ParamName("geo")
    val geo = Geo()
    /**
     * Gives 0 for a null zone or one shorter than two characters, so "3" yields 0 rather than 3.
     */
    val timezone: Int
        get() {
            if (geo.timezone == null || geo.timezone.length < 2) {
                return 0
            }
            // The trailing signed number is read, so "+3" gives 3 and "+10" gives 10; a zone
            // without a trailing number makes parseInt throw NumberFormatException.
            val offset = Regex("[+-]?\\d+$").find(geo.timezone)?.value ?: geo.timezone
            return Integer.parseInt(offset)
        }

    override fun onParsed() {
        // convert to milliseconds and remember the offset from the device clock
        time *= 1000
        user_time_delta = Date(time).time - Date().time
    }

    @ParamName("1tv")
    val tv = OneTv()
    /**
     * Null when the 1tv block has no player_quality or that block has no android value.
     */
    val playerQuality: String?
        get() = tv.quality?.android

    data class Geo(
            @ParamName("country") val country: String? = "",
            @ParamName("ip") val ip: String? = "",
            @ParamName("timezone") val timezone: String? = ""
    )

    inner class Purchase {
        @ParamName("innap_payment") var payment = false
        @ParamName("innap_subs") var subs = false
    }

    inner class Splash(
            val screensaver: Boolean = true,
            @ParamName("item_id") val itemId: Int,
            val label: String,
            @ParamName("label_2") val secondLabel: String,
            @ParamName("min_age") val minAge: String?,
            @ParamName("splash_image") val image: String,
            val action: String = ""
    )

    inner class Subs {
        @ParamName("amount") var basePrice = 0
        /**
         * The period is 30 days unless the JSON gives "days".
         */
        @ParamName("days") var days = 30
        @ParamName("days_trial") var daysTrial = 0

        @ParamName("pkvs_amount") var pkvsPrice = 0
        @ParamName("days_trial_pkvs") var pkvsDaysTrial = 0

        @ParamName("channelone_amount") var channelonePrice = 0
        @ParamName("days_trial_channelone") var channeloneDaysTrial = 0

        @ParamName("amediateka_amount") var amediaPrice = 0
        @ParamName("amediateka_bundle_amount") var amediaBundlePrice = 0
        @ParamName("days_trial_amediateka") var amediaDaysTrial = 0

        @ParamName("inapp_id") val inappIds = InApp()

    }

    inner class InApp {
        var amediateka: String? = null
        var amediateka_bundle: String? = null
        var pkvs: String? = null
        var subs: String? = null

        /**
         * Prints subs, amediateka and amediateka_bundle, each in single quotes; pkvs is not
         * printed.
         */
        override fun toString(): String {
            return "SubsInApp{" +
                    "subs='" + subs + '\''.toString() +
                    ", amediateka='" + amediateka + '\''.toString() +
                    ", amediateka_bundle='" + amediateka_bundle + '\''.toString() +
                    '}'.toString()
        }
    }

    inner class CheckLinks {
        var m3u8: String? = null
        var wvm: String? = null
        var mpd: String? = null
    }


    data class BannersItem(
        val action: String = "",
        val image: String = "",
        @ParamName("image_poster") val image_poster: String = "",
        val item_id: Int = 0,
        val min_age: String = "",
    ) {

        /**
         * Constant names are written in the same form as the action strings decodeEvent receives.
         */
        enum class Event {
            open_screen_kino,
            open_screen_amediateka,
            open_screen_subs,
            open_screen_air,
            open_screen_sport_live,
            open_screen_channels,
            open_screen_sport,
            open_item,
            open_collection,
            open_screen_project,
            open_dialog_subs_trial,
            open_dialog_subs_channelone,
            play_1tv_video,
            ;

            companion object {
                /**
                 * Strips leading and trailing underscores before the lookup, so "_open_item_"
                 * gives open_item; a name with no matching constant makes valueOf throw
                 * IllegalArgumentException.
                 */
                fun decodeEvent(string: String): Event = valueOf(string.trim('_'))
            }
        }
    }


    class OneTv {
        @ParamName("advertising")
        val advertising = true

        @ParamName("player_quality")
        var quality: Quality? = null

        @ParamName("payment")
        var payment: Payment? = null
            private set

        @ParamName("ottmedia_apps")
        var ottmediaApps: OttmediaApps? = null
            private set

        inner class Quality {
            var android: String? = null
            var mobile: String? = null
        }
    }


}
