/*
 * Wraps calls to a remote HTTP API that serves collections, items, user data, payments and
 * view-time reports. Each call either builds a path under /1.4 with the device id and app version
 * appended by commonQuery, or builds a parameter map for POST, and hands it to the inherited
 * doGet, getJson or doPost. requestRaw and requestAccessToken run on the IO dispatcher and turn a
 * response whose text holds an error object into a failed Result carrying an ApiException. The
 * blocking getters return parsed models directly. initPayment picks a payment endpoint from the
 * method and transaction type, and sendDeviceData posts a device profile, logging any error
 * instead of throwing. Settings are read both from the constructor's SessionManager and from
 * SessionManager.INSTANCE.
 */
package app.api

import android.content.Context
import android.content.pm.PackageManager
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import display.DisplaySupport
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import request.RequestParams
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.MediaConstants
import parser.JsonParser
import reflect.TypeToken
import ru.obsavel.android.dao.model.KinoApiDescError
import ru.obsavel.android.dao.model.KinoApiError
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Config
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.dao.model.kino.Purchase
import ru.obsavel.android.dao.model.kino.User
import ru.tv1.kino.R
import storage.SessionManager
import app.log.AppLog

/**
 * Extends BaseApiClient, whose context, baseUrl and request helpers this class uses.
 */
class KinoApi(
    context: Context,
    baseUrl: String,
    val settings: SessionManager,
    val appInfo: AppInfo
) : BaseApiClient(context) {

    /**
     * A constant UUID built from two fixed halves, the same for every instance.
     */
    val clientUuid = UUID(4422091961135677928L, -5169044695670406100L)
    /**
     * One parser instance serves every response conversion in this class.
     */
    val json = JsonParser()

    init {
        // Stored in the base class field that requestWiatAccessToken prefixes to each query; a
        // null there becomes an empty prefix.
        this.baseUrl = baseUrl
    }

    // Adds the device id and app version to a request.
    private fun addCommonParams(params: RequestParams) {
        // getDeviceId2 is the same id that commonQuery and the POST bodies send.
        AppLog.putParameter(params, "device_id", settings.getDeviceId2())
        AppLog.putParameter(params, "app_version", appInfo.version)
    }

    // Runs the request on the IO dispatcher and turns an API error body into a failure.
    suspend fun requestRaw(query: String): Result<Any> {
        // Any exception from the GET becomes a failed Result instead of propagating to the caller.
        val result = runCatching {
            withContext(Dispatchers.IO) {
                requestWiatAccessToken(query)
            }
        }
        return if (result.isFailure) {
            // A failure with no exception object still yields a failure, carrying a bare
            // Exception.
            Result.failure(result.exceptionOrNull() ?: Exception())
        } else {
            // Errors are detected by a substring test on the raw text, so a body containing an
            // error object counts as an API error even when the transport succeeded. Example:
            // {"error":{"code":401,"description":{...}}} takes the first branch, and
            // {"error":{"code":401,"description":"x"}} takes the second.
            if (result.getOrNull().toString().contains("{\"error\":{\"code\":")) {
                val error =
                    if (result.getOrNull().toString().contains("description\":{")) {
                        // A description that is an object needs the KinoApiDescError shape; a
                        // plain description is read with KinoApiError.
                        json.fromJson(result.getOrNull().toString(), TypeToken<KinoApiDescError>(KinoApiDescError::class.java))
                            .toApiException()
                    } else {
                        json.fromJson(result.getOrNull().toString(), TypeToken<KinoApiError>(KinoApiError::class.java))
                            .toApiException()
                    }
                Result.failure(error)
            } else {
                try {
                    // Any other body is parsed into an untyped value; a parse exception becomes
                    // the failure instead of escaping.
                    Result.success(json.fromJson(result.getOrNull().toString(),
                        TypeToken<Any>(object : TypeToken<Any>() {}.type)))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        }
    }

    // The raw answer of a GET of query (a path under the base URL).
    private fun requestWiatAccessToken(query: String): String =
        doGet((baseUrl as String? ?: "") + query, HashMap(), true)

    // The raw answer of the sign-in code check for msisdn.
    private fun requestWiatAccessToken(msisdn: String, code: String, revocable_id: String): String =
        requestWiatAccessToken("/1.4/checkUserCode?msisdn=$msisdn&code=$code" +
                (if (revocable_id.isNotEmpty()) "&revocable_id=$revocable_id" else "") + "&" + commonQuery())

    // Requests an access token and returns it from the JSON response.
    suspend fun requestAccessToken(msisdn: String, code: String = "", revocable_id: String = ""): Result<String> {
        // Same flow as requestRaw, except that a successful body is parsed as a string-keyed map.
        val result = runCatching {
            withContext(Dispatchers.IO) {
                requestWiatAccessToken(msisdn, code, revocable_id)
            }
        }
        val response: Result<Map<String, Any>> = if (result.isFailure) {
            Result.failure(result.exceptionOrNull() ?: Exception())
        } else {
            if (result.getOrNull().toString().contains("{\"error\":{\"code\":")) {
                val error =
                    if (result.getOrNull().toString().contains("description\":{")) {
                        json.fromJson(result.getOrNull().toString(), TypeToken<KinoApiDescError>(KinoApiDescError::class.java))
                            .toApiException()
                    } else {
                        json.fromJson(result.getOrNull().toString(), TypeToken<KinoApiError>(KinoApiError::class.java))
                            .toApiException()
                    }
                Result.failure(error)
            } else {
                try {
                    Result.success(json.fromJson(result.getOrNull().toString(),
                        TypeToken<Map<String, Any>>(object : TypeToken<Map<String, Any>>() {}.type)))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        }
        // Only access_token is kept. If the key is absent, toString of null yields the text "null"
        // as a successful value.
        return response.map { it["access_token"].toString() }
    }

    /**
     * Blocking POST that starts a payment and returns the server's transaction; all request values
     * are sent as strings.
     */
    fun initPayment(itemId: Int? = null, msisdn: String, method: PaymentTransaction.Method,
                    type: PaymentTransaction.Type, inapp_id: String? = null, autorebill: Boolean = false,
                    item: Purchase? = null,purchase1: Boolean = false): PaymentTransaction {
        // Routing examples: one_item_rent with sms goes to /payCommerceInit, with card_oneclick to
        // /payItemDirect, and with other methods to /payUnitellerInit. A subscription type with
        // card_oneclick goes to /addTrialSubs for the trial types, to /subsAddDirect when
        // purchase1 is true, and to /payItemDirect otherwise. Any other method gives
        // /subsUnitellerInit. inapp and hms then override all of these with /payAndroidInit.
        var url = "/payItemDirect"
        if (type == PaymentTransaction.Type.one_item_rent || type == PaymentTransaction.Type.one_item_buy) {
            url = if (method == PaymentTransaction.Method.sms) "/payCommerceInit" else "/payUnitellerInit"
            if (method == PaymentTransaction.Method.card_oneclick) url = "/payItemDirect"
        } else {
            if (method == PaymentTransaction.Method.card_oneclick) {
                url = if (type == PaymentTransaction.Type.trial_7 || type == PaymentTransaction.Type.amediateka_trial_7
                        || type == PaymentTransaction.Type.amediateka_bundle_trial_7 || type == PaymentTransaction.Type.pkvs_trial)
                    "/addTrialSubs"
                else if (purchase1 && type != PaymentTransaction.Type.one_item_buy
                        && type != PaymentTransaction.Type.one_item_rent) "/subsAddDirect" else url
            } else {
                url = "/subsUnitellerInit"
            }
        }
        if (method == PaymentTransaction.Method.inapp || method == PaymentTransaction.Method.hms) url = "/payAndroidInit"
        val params = HashMap<String, Any>()
        // A null itemId is concatenated into a string, so it is sent as the text "null".
        params.put("item_id", "" + itemId)
        // channel defaults to the item id and is replaced by live_player for the two pkvs types.
        params.put("channel", "" + itemId)
        if (type == PaymentTransaction.Type.pkvs || type == PaymentTransaction.Type.pkvs_trial) {
            params.put("channel", "live_player")
        }
        params.put("msisdn", msisdn)
        // Both single-item types collapse to one_item and are told apart by demand_type. Every
        // other type is sent by its enum name.
        val typeStr = if (type == PaymentTransaction.Type.obsavel) "obsavel" else type.toString()
        params.put("type", if (type == PaymentTransaction.Type.one_item_rent || type == PaymentTransaction.Type.one_item_buy) "one_item" else typeStr)
        if (type == PaymentTransaction.Type.one_item_buy || type == PaymentTransaction.Type.one_item_rent) {
            // demand_type is added only when item is given; getDemandType receives true for rent
            // and false for buy.
            item?.let { params.put("demand_type", item!!.getDemandType(type == PaymentTransaction.Type.one_item_rent)) }
        }
        params.put("model", Build.MODEL)
        // This local shadows the constructor's settings for the rest of the method, so the device
        // id comes from the singleton.
        val settings = SessionManager.INSTANCE.get()!!
        params.put("device_id", settings.getDeviceId2())
        val context = context as Context
        var version_name: String? = null
        // A missing package record leaves the version null, which is sent as an empty string.
        try {
            val pInfo = context
                .packageManager.getPackageInfo(context.packageName, 0)
            version_name = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            //keep null
        }
        params.put("app_version", if (version_name != null) version_name else "")
        inapp_id?.let { params.put("inapp_id", inapp_id) }
        // autorebill is sent as "true" or "false", and only for these two types.
        if (type == PaymentTransaction.Type.obsavel ||  type == PaymentTransaction.Type.amediateka)
            params.put("autorebill", "" + autorebill)
        // The /1.4 prefix is added here. A null answer fails at the non-null assertion before the
        // cast.
        return doPost("/1.4" + url, params, PaymentTransaction::class.java)!! as PaymentTransaction
    }

    /**
     * Query tail appended to the GET paths built in this class. Example:
     * device_id=abc&app_version=2.1; a null version is sent as empty.
     */
    fun commonQuery(): String {
        val id = settings.getDeviceId2()
        val appInfo = appInfo
        val version = appInfo.version
        return "device_id=$id&app_version=${version ?: ""}"
    }

    /**
     * The page is fixed to main, and the response is decoded with the type from
     * CollectionsTypeToken.
     */
    fun getCollections(): List<Collection> = getJson("/1.4/getCollections?page=main&" + commonQuery(), CollectionsTypeToken().type)!! as List<Collection>

    fun getItems(order: Movie.Order): List<*> {
        // The subtitle order is not sent as a sort key. Instead it requests the popular sort,
        // restricted to open items that have subtitles.
        if (order == Movie.Order.subtitle) {
            val sort: String = Movie.Order.popular.toString().replace("_".toPattern().toRegex(), "")
            return getJson(
                "/1.4/getItems?sort=$sort&filter[type]=open&filter[subtitles]=true&" + commonQuery(),
                object : TypeToken<List<Movie>>() {}.type
            )!! as List<*>
        }
        // Underscores are stripped from the enum name to form the sort key, so a name such as a_b
        // is sent as ab.
        val sort: String = order.toString().replace("_".toPattern().toRegex(), "")
        return getJson("/1.4/getItems?sort=$sort&" + commonQuery(),
                object : TypeToken<List<Movie>>() {}.type)!! as List<*>
    }

    /**
     * The app config (GET /1.4/getConfig), with push_id only when a push id is known; the request
     * runs on the IO dispatcher.
     */
    suspend fun getBillingConfig(pushId: String?): Config? = withContext(Dispatchers.IO) {
        // The push id is URL-encoded because it goes into the query string; the push_id pair is
        // left out entirely when the id is null.
        getJson("/1.4/getConfig?" + (if (pushId != null) "push_id=" + java.net.URLEncoder.encode(pushId, "UTF-8") + "&" else "") +
                "client=" + getClientName() + "&" + commonQuery(), Config::class.java) as Config?
    }

    /**
     * Throws if the response decodes to null.
     */
    fun getUser(): User = getJson("/1.4/getUser?" + commonQuery(), User::class.java)!! as User

    fun setViewTime(episode: Episode, viewTime: Long, quality: Int? = null) {
        // A view time of zero or below is not reported at all.
        if (viewTime > 0) {
            // An explicit index selects a label from the quality_items array. Otherwise the saved
            // preference is used, falling back to the default label, which is sent as auto.
            val quality_id = if (quality != null) {
                (context as Context).resources.getStringArray(R.array.quality_items)[quality]
            } else {
                SessionManager.INSTANCE.get()!!.prefs.getString("video.quality_index.new", null) ?: "Авто"
            }
            val itemId = episode.movieId
            val number = episode.number
            val season = episode.season
            // The decoded map is discarded; only the side effect of the request matters.
            getJson("/1.4/setViewTime?item_id=$itemId&number=$number&season=$season&view_time=$viewTime&quality=${
                if (quality_id == "Авто") "auto" else quality_id}&${commonQuery()}",
                Map::class.java)
        }
    }

    /**
     * Blocking counterpart of requestAccessToken, without revocable_id. Any failure, including a
     * missing token, is rethrown as an ApiException whose message is the original exception's
     * text.
     */
    @Throws(ApiException::class)
    fun checkUserCode(msisdn: String, code: String): String =
        try {
            (getJson("/1.4/checkUserCode?msisdn=$msisdn&code=$code&${commonQuery()}",
                Map::class.java) as Map<*, *>?)!!.get("access_token")!!.toString()
        } catch (e: Exception) {
            throw ApiException("$e")
        }

    /**
     * Collects a device profile and posts it to /1.4/deviceData. Everything runs in one try, so
     * the first exception, such as a null version name or operator name, stops collection and is
     * only logged, and nothing is posted.
     */
    fun sendDeviceData() {
        val settingsHolder = SessionManager.INSTANCE
        val context = context as Context
        val params = HashMap<String, Any>()
        try {
            // access_token is included only when a session token exists.
            if (settingsHolder.get()!!.getAccessToken() != null) {
                params.put("access_token", settingsHolder.get()!!.getAccessToken()!!)
            }
            val packageInfo = try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            params.put("app_version", packageInfo?.versionName!!)
            params.put("device_id", settingsHolder.get()!!.getDeviceId2())
            params.put("model", Build.MODEL)
            params.put("firmware", Build.VERSION.RELEASE)
            params.put("platform", Build.MANUFACTURER)
            // Whole hours of the raw offset, ignoring daylight saving. Integer division truncates
            // toward zero, so UTC+5:30 gives GMT+5, UTC-3:30 gives GMT-3, and zero gives GMT0.
            val timezoneHrs = TimeZone.getDefault().rawOffset / 3600000L
            params.put("timezone", "GMT${if (timezoneHrs > 0) "+" else ""}$timezoneHrs")
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Reported as Wi-Fi only when the Wi-Fi network is connected; anything else, including
            // no connection, is reported as Cellular.
            params.put("network", if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?: false) "Wi-Fi" else "Cellular")
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            params.put("operator", tm.networkOperatorName!!)
            params.put("locale", Locale.getDefault().language)
            val DRM_SCHEME_UUID = MediaConstants.DRM_SCHEME_UUID
            var level: String? = null
            // drm is true only when the scheme is supported and its securityLevel property could
            // be read. The finally block releases any MediaDrm that was created.
            if (MediaDrm.isCryptoSchemeSupported(DRM_SCHEME_UUID)) {
                var drm: MediaDrm? = null
                try {
                    drm = MediaDrm(DRM_SCHEME_UUID)
                    level = drm.getPropertyString("securityLevel")
                }  catch (e: UnsupportedSchemeException) {
                } finally {
                    drm?.release()
                }
            }
            params.put("drm", (level != null).toString())
            // The engines known to the legacy DRM framework, sent as a comma-separated list.
            val dmgr = DrmManagerClient(context)
            val supported = dmgr.getAvailableDrmEngines()
            params.put("drm_engines", supported.joinToString())
            // hdr and uhd are added only on devices that declare the TV feature.
            if (context.packageManager.hasSystemFeature("com.google.android.tv")) {
                params.put("hdr", DisplaySupport.isHdrSupported(context).toString())
                params.put("uhd", DisplaySupport.isUhdSupported(context).toString())
            }
            // aosp is the inverse of the gms resource flag.
            params.put("aosp", (!context.resources.getBoolean(R.bool.gms)).toString())
            // push_id is taken from the stored device token, and only when one is present.
            if (settingsHolder.get()!!.prefs.getString("gcm.DEVICE_TOKEN", null) != null) {
                params.put("push_id", settingsHolder.get()!!.prefs.getString(
                    "gcm.DEVICE_TOKEN", null).toString())
            }
            doPost("/1.4/deviceData", params, Map::class.java)
        } catch (e: Exception) {
            AppLog.error("", "", e)
        }
    }

    companion object {
        // Adds the device id and app version to a ktor request, as addCommonParams does for RequestParams.
        @JvmStatic
        fun addDeviceParams(api: KinoApi, builder: HttpRequestBuilder) {
            // Reads the given instance's constructor settings, not the singleton.
            builder.parameter("device_id", api.settings.getDeviceId2())
            builder.parameter("app_version", api.appInfo.version)
        }
    }

}
