/*
 * Wraps the backend's versioned HTTP API for catalogue, viewing history, account, device and
 * payment calls. Most methods build a query path by string concatenation and pass it, with a Gson
 * target type, to helpers inherited from BaseApiClient (request, requestObject, postJson, fetch).
 * getConfig and the two suspend methods call the shared Ktor httpClient directly and prefix
 * baseUrl themselves. DRM capability checks feed getMovieDetail and sendDeviceData, and the
 * timezone helper feeds sendDeviceData. Tokens, quality and device id come from the AppPreferences
 * singleton, which must already exist, because every access goes through !!.
 */
package ru.obsavel.android.dao.api

import android.content.Context
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import res.R
import ru.obsavel.android.dao.model.KinoApiDescError
import ru.obsavel.android.dao.model.KinoApiError
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.dao.model.kino.CheckOrderId
import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.kino.Config
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.Movie
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.dao.model.kino.PaymentTransaction
import ru.obsavel.android.dao.model.kino.PromoCodeResponse
import ru.obsavel.android.dao.model.kino.Purchase
import ru.obsavel.android.dao.model.kino.User
import ru.obsavel.android.dao.model.tv.MovieView
import ru.obsavel.android.dao.AppPreferences
import ru.obsavel.android.util.ActivityUtils
import app.log.AppLog as AppLogger
import ru.obsavel.android.util.FeatureChecks

class KinoTvApiClient(context: Context, apiUrl: String): BaseApiClient(context) {

    /**
     * Runs after the BaseApiClient constructor, so any code in that constructor still sees the
     * inherited baseUrl rather than apiUrl.
     */
    init {
        baseUrl = apiUrl
    }

    /**
     * Shared parser used only by checkOrderId and requestAccessToken; getConfig creates its own
     * Gson.
     */
    private val gson = Gson()
    /**
     * Read only by usesWiseplayDrm.
     */
    private val drmUuid: UUID = UUID(4422091961135677928L, -5169044695670406100L)// WisePlay DRM scheme

    /**
     * Integer division of the raw offset (milliseconds, without daylight saving) truncates toward
     * zero, so +5:30 gives "GMT+5" and -3:30 gives "GMT-3". Negative hours carry their own minus
     * sign, and zero gives "GMT0".
     */
    private fun getGmtOffset(): String{
        val hours = TimeZone.getDefault().rawOffset / 3600000L
        return "GMT" + (if (hours > 0L) "+" else "") + hours
    }

    private fun usesModularDrm(): Boolean {
        return FeatureChecks.supportsModularDrm()
    }

    /**
     * Both checks must pass: the platform must report the scheme, and FeatureChecks must accept it
     * for this context.
     */
    private fun usesWiseplayDrm(): Boolean {
        return MediaDrm.isCryptoSchemeSupported(drmUuid) && FeatureChecks.supportsWiseplay(context)
    }

    /**
     * True only if the scheme is supported and a MediaDrm instance for it can be opened and
     * reports a securityLevel; sendDeviceData sends the result as the drm field.
     */
    private fun supportsWidevine(): Boolean {
        return MediaDrm.isCryptoSchemeSupported(j1.h_2.d) && getSecurityLevel() != null
    }

    /**
     * The MediaDrm instance is released in finally, even when reading the property fails. Only
     * UnsupportedSchemeException is swallowed and yields null; any other exception propagates
     * after release.
     */
    private fun getSecurityLevel(): String? {
        var mediaDrm: MediaDrm? = null
        var level: String? = null
        try {
            mediaDrm = MediaDrm(j1.h_2.d)
            level = mediaDrm!!.getPropertyString("securityLevel")
        } catch (e: UnsupportedSchemeException) {
        } finally {
            if (mediaDrm != null) mediaDrm.release()
        }
        return level
    }

    fun getMainCollections(): List<Collection> {
        // The anonymous TypeToken subclass keeps the List element type that a raw class token
        // would lose, so Gson can build Collection items. The !! throws NullPointerException if
        // request returns null.
        val type: Type = object : TypeToken<List<Collection>>() {}.type
        return request("/1.4/getCollections?page=main", type)!! as List<Collection>
    }

    fun getGroupCollections(contentGroup: Movie.ContentGroup): List<Collection> {
        // contentGroup.name is the enum constant's declared name and is inserted without URL
        // encoding.
        val method =
            "/1.4/getCollections?contentgroup=" + contentGroup.name
        val type: Type = object : TypeToken<List<Collection>>() {}.type
        return request(method, type)!! as List<Collection>
    }

    fun getMovieViews(): List<MovieView> {
        val type: Type = object : TypeToken<List<MovieView>>() {}.type
        return request("/1.4/getViewItems", type)!! as List<MovieView>
    }

    /**
     * Does nothing when viewTime is zero or negative. An explicit qualityIndex selects a label
     * from R.array.quality, and an index outside that array throws. Without an index, the stored
     * quality preference is used.
     */
    fun saveEpisodeViewTime(episode: Episode, viewTime: Long, qualityIndex: Int?) {
        if (viewTime > 0) {
            var quality: String
            if (qualityIndex != null) {
                quality =
                    context.resources.getStringArray(R.array.quality)[qualityIndex]
            } else {
                quality = AppPreferences.getInstance()!!.getQuality()
            }
            val itemId = episode.movieId
            val number = episode.number
            val season = episode.season
            // The localized automatic label is mapped to "auto"; every other label is sent exactly
            // as stored.
            if (quality == "Авто") quality = "auto"
            val method =
                ("/1.4/setViewTime?item_id=" + itemId + "&number=" + number + "&season=" + season + "&view_time=" + viewTime + "&quality=" + quality
                        ) + "&device_id=" + ActivityUtils.getDeviceId(context!!) + "&app_version=" + ActivityUtils.getAppVersion(context!!)
            // The parsed result is discarded; the call is made only for its effect on the server.
            request(method, Map::class.java)
        }
    }

    fun getMovies(order: Movie.Order): List<Movie> {
        val method: String
        // The subtitle order has no sort key of its own. It sorts as popular and adds filters for
        // open items with subtitles.
        if (order == Movie.Order.subtitle) {
            val preferenceOrder = Movie.Order.popular.toString()
            method =
                ("/1.4/getItems?sort=" + Regex("_").replace(
                    preferenceOrder,
                    ""
                )) + "&filter[type]=open&filter[subtitles]=true"
        } else method = "/1.4/getItems?sort=" + Regex("_").replace(order.toString(), "")
        val type: Type = object : TypeToken<List<Movie>>() {}.type
        return request(method, type)!! as List<Movie>
    }

    fun getMovieDetail(id: Int, searchVoice: Boolean): MovieDetail {
        // Modular DRM is checked first and wins. wiseplay is requested only when modular is
        // unsupported, and no drm parameter is sent when both checks fail.
        val method =
            "/1.4/getDetail?item_id=" + id + (if (usesModularDrm()) "&drm=modular" else if (
                    usesWiseplayDrm()
                ) "&drm=wiseplay" else "")
        // Passes an empty map and forwards searchVoice unchanged; the !! throws if requestObject
        // returns null.
        return requestObject(
            method,
            object : HashMap<String, String>() {}, MovieDetail::class.java, searchVoice
        )!!
    }

    @Deprecated("Use ktor")
    fun getConfig(pushId: String?, deviceId: String?): Config {
        // Blocks the calling thread until the response text has been read and parsed.
        return runBlocking {
            val json = httpClient.get(baseUrl + "/1.4/getConfig") {
                // push_id is added only when present, while device_id and client are always
                // passed.
                if (pushId != null) {
                    parameter("push_id", pushId)
                }
                parameter("device_id", deviceId)
                parameter("client", clientName)
            }.bodyAsText()
            Gson().fromJson(json, Config::class.java)
        }
    }

    fun searchMovies(search: String, offset: Int, premium: Boolean): List<Movie> {
        try {
            // Only the search text is URL-encoded, with spaces becoming '+'.
            val q = URLEncoder.encode(search, "UTF-8")
            // offset is a page index with a fixed page size of 20, so offset 3 requests items 60
            // to 79.
            val method =
                "/1.4/search?search_field=name&search=" + q + "&limit=20&offset=" + String.format(
                    "%d",
                    offset * 20
                ) + "&search_voice=" + premium
            val type: Type = object : TypeToken<List<Movie>>() {}.type
            return request(method, type)!! as List<Movie>
        } catch (e: UnsupportedEncodingException) {
            return ArrayList()
        }
    }

    fun searchParameter(search: String, parameter: String): List<Movie> {
        try {
            val q = URLEncoder.encode(search, "UTF-8")
            // parameter names the field to search and goes in unencoded. Voice search is always
            // off, and no paging is requested.
            val method = "/1.4/search?search_field=" + parameter + "&search=" + q + "&search_voice=false"
            val type: Type = object : TypeToken<List<Movie>>() {}.type
            return request(method, type)!! as List<Movie>
        } catch (e: UnsupportedEncodingException) {
            return ArrayList()
        }
    }

    fun searchByGenre(genreId: String, offset: Int, premium: Boolean): List<Movie> {
        // Uses the same 20-item paging as searchMovies; genreId is inserted unencoded.
        val method = "/1.4/getItems?filter[type]=all&filter[genre]=" + genreId + "&limit=20&offset=" + String.format(
                "%d",
                offset * 20
            ) + "&search_voice=" + premium
        val type: Type = object : TypeToken<List<Movie>>() {}.type
        return request(method, type)!! as List<Movie>
    }

    fun getUser(): User {
        return request("/1.4/getUser", User::class.java)!! as User
    }

    fun usePromoCode(msisdn: String, code: String): PromoCodeResponse {
        return request(
            "/1.4/usePromoCode?msisdn=" + msisdn + "&code=" + code,
            PromoCodeResponse::class.java
        )!! as PromoCodeResponse
    }

    fun setFavorite(id: Int, add: Boolean) {
        request(
            "/1.4/setFavorite?item_id=" + id + "&action=" + (if (add) "add" else "remove"),
            Map::class.java
        )
    }

    fun sendUserCode(msisdn: String?, registration: Boolean) {
        request(
            "/1.4/sendUserCode?msisdn=" + msisdn + (if (registration) "&registration=true" else ""),
            Map::class.java
        )
    }

    fun setNotification(type: String, enabled: Boolean) {
        request(
            "/1.4/setNotification?type=" + type + "&active=" + enabled,
            Map::class.java
        )
    }

    fun setAutoRebill(enabled: Boolean, name: String) {
        request(
            "/1.4/setAutoRebill?active=" + enabled + "&subs_name=" + name,
            Map::class.java
        )
    }

    /**
     * Same endpoint as setAutoRebill, with a reason_id added.
     */
    fun setAutoRebillWithReason(enabled: Boolean, name: String, reasonId: Int) {
        request(
            "/1.4/setAutoRebill?active=" + enabled + "&subs_name=" + name + "&reason_id=" + reasonId,
            Map::class.java
        )
    }

    fun setAutoRebillWithReasonText(
        enabled: Boolean,
        name: String,
        reasonId: Int,
        reasonStr: String
    ) {
        // Adds free-text reason_text on top of reason_id. The text is concatenated without URL
        // encoding.
        request(
            "/1.4/setAutoRebill?active=" + enabled + "&subs_name=" + name + "&reason_id=" + reasonId + "&reason_text=" + reasonStr,
            Map::class.java
        )
    }

    fun setRating(itemId: Int, rating: Int) {
        request(
            "/1.4/setRating?item_id=" + itemId + "&rating=" + rating,
            Map::class.java
        )
    }

    /**
     * Any failure becomes an ApiException whose message is the original exception's toString. This
     * covers a null response, a non-map result (ClassCastException) and a missing access_token
     * key.
     */
    @Throws(ApiException::class)
    fun checkUserCode(msisdn: String, code: String?): String {
        try {
            return (request(
                "/1.4/checkUserCode?msisdn=" + msisdn + "&code=" + code,
                Map::class.java
            ) as Map<*, *>?)!!["access_token"]!!.toString()
        } catch (e: Exception) {
            throw ApiException("" + e)
        }
    }

    fun checkCard(msisdn: String) {
        request("/1.4/checkCard?msisdn=$msisdn", Map::class.java)
    }

    /**
     * Collects device facts into a flat string map and posts it as JSON. Any exception aborts the
     * whole send and is only logged, for example a null app version or operator name hitting !!.
     */
    fun sendDeviceData() {
        val params = HashMap<String, String>()
        try {
            // access_token is included only when a token is stored.
            if (AppPreferences.getInstance()!!.getToken() != null) params.put(
                "access_token",
                AppPreferences.getInstance()!!.getToken()!!
            )
            params.put("app_version", ActivityUtils.getAppVersion(context)!!)
            params.put("device_id", AppPreferences.getInstance()!!.getDeviceId())
            params.put("model", Build.MODEL)
            params.put("firmware", Build.VERSION.RELEASE)
            params.put("platform", Build.MANUFACTURER)
            params.put("timezone", getGmtOffset())
            params.put(
                "network",
                if (ActivityUtils.isWifiConnected(context)) "Wi-Fi" else "Cellular"
            )
            params.put("operator", ActivityUtils.getOperatorName(context)!!)
            params.put("locale", Locale.getDefault().language)
            // Reports supportsWidevine, which opens and releases a MediaDrm instance each time
            // this runs.
            params.put("drm", supportsWidevine().toString())
            val drmManager = DrmManagerClient(context)
            val engines = drmManager.availableDrmEngines
            // joinToString uses its default ", " separator, so two engines produce "a, b".
            params.put("drm_engines", engines.joinToString())
            val pm = context.packageManager
            // hdr and uhd are reported only on devices declaring this TV system feature.
            if (pm.hasSystemFeature("com.google.android.tv")) {
                params.put("hdr", ActivityUtils.supportsHdr(context).toString())
                params.put("uhd", ActivityUtils.supportsUhd(context).toString())
            }
            // aosp is the negation of the gmsCore resource flag, sent as "true" or "false".
            params.put("aosp", (!context.getResources().getBoolean(R.bool.gmsCore)).toString())
            // push_id is read from the stored "gcm.DEVICE_TOKEN" preference and is included only
            // when that key is set.
            if (AppPreferences.getInstance()!!
                    .getString("gcm.DEVICE_TOKEN") != null
            ) params.put(
                "push_id",
                AppPreferences.getInstance()!!.getString("gcm.DEVICE_TOKEN").toString()
            )
            postJson("/1.4/deviceData", params, Map::class.java)
        } catch (e: Exception) {
            AppLogger.error("", e)
        }
    }

    /**
     * Supplies the stored token to BaseApiClient; it is read from preferences on every call, so
     * updates apply immediately.
     */
    override fun getToken(): String? {
        return AppPreferences.getInstance()!!.getToken()
    }

    override fun getDefaultParams(): Map<String, String>? {
        return null
    }

    fun fetchUrl(url: String): String {
        return fetch(url, false)
    }

    /**
     * Runs the GET on Dispatchers.IO and reports every outcome as a Result instead of throwing. A
     * transport failure keeps its exception, or a bare Exception if none is recorded. An error
     * body becomes an ApiException, and a body that fails to parse into CheckOrderId becomes the
     * parse exception.
     */
    suspend fun checkOrderId(orderId: String?): Result<CheckOrderId> {
        val response = runCatching {
            withContext(Dispatchers.IO) {
                httpClient.get(baseUrl + "/1.4/checkOrderId") {
                    parameter("order_id", orderId)
                }.body<String>()
            }
        }
        if (!response.isSuccess) {
            return Result.failure(response.exceptionOrNull() ?: Exception())
        }
        val jsonStr = response.getOrNull().toString()
        // the server reports errors inside a successful response body
        return if (jsonStr.contains("{\"error\":{\"code\":")) {
            // A body like {"error":{"code":1,"description":{...}}} is parsed with
            // KinoApiDescError. An error body without a nested description object uses
            // KinoApiError.
            if (jsonStr.contains("description\":{")) Result.failure(
                gson.fromJson(jsonStr, KinoApiDescError::class.java).toApiException()
            ) else Result.failure(
                gson.fromJson(jsonStr, KinoApiError::class.java).toApiException()
            )
        } else {
            try {
                val type = object : TypeToken<CheckOrderId>() {}.type
                Result.success(gson.fromJson<CheckOrderId>(jsonStr, type))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Calling parameter on a POST puts order_id, sign, signed_data and client in the URL query
     * string, not the body. Errors are classified exactly as in checkOrderId, except that a
     * successful body is parsed as a generic map.
     */
    suspend fun requestAccessToken(orderId: String?, sign: String?, signedData: String?): Result<String> {
        val response = runCatching {
            withContext(Dispatchers.IO) {
                httpClient.post(baseUrl + "/1.4/payAndroidPurchase") {
                    parameter("order_id", orderId)
                    parameter("sign", sign)
                    parameter("signed_data", signedData)
                    parameter("client", clientName)
                }.body<HttpResponse>().body<String>()
            }
        }
        val parsed: Result<Map<*, *>> = if (response.isSuccess) {
            val jsonStr = response.getOrNull().toString()
            // the server reports errors inside a successful response body
            if (jsonStr.contains("{\"error\":{\"code\":")) {
                if (jsonStr.contains("description\":{")) Result.failure(
                    gson.fromJson(jsonStr, KinoApiDescError::class.java).toApiException()
                ) else Result.failure(
                    gson.fromJson(jsonStr, KinoApiError::class.java).toApiException()
                )
            } else {
                try {
                    val mapType = object : TypeToken<Map<*, *>>() {}.type
                    Result.success(gson.fromJson<Map<*, *>>(jsonStr, mapType))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        } else {
            Result.failure(response.exceptionOrNull() ?: Exception())
        }
        // A successful map without access_token yields the string "null", because toString on a
        // null value returns "null".
        return parsed.map { it["access_token"].toString() }
    }

    fun createPayment(
        id: Int?,
        msisdn: String,
        method: PaymentTransaction.Method,
        type: PaymentTransaction.Type,
        productId: String?,
        isAutoRebill: Boolean,
        purchase: Purchase?,
        isOnce: Boolean
    ): PaymentTransaction {
        // Starts from /payItemDirect, which remains the endpoint for non-rent, non-trial types
        // paid by card_oneclick when isOnce is false.
        var pay: String = "/payItemDirect"
        when (type) {
            // For rent and buy, sms gets the commerce init, card_oneclick gets /payItemDirect, and
            // every other method gets the card init endpoint.
            PaymentTransaction.Type.one_item_rent, PaymentTransaction.Type.one_item_buy -> {
                pay =
                    if (method == PaymentTransaction.Method.sms) "/payCommerceInit" else "/payUnitellerInit"
                if (method == PaymentTransaction.Method.card_oneclick) pay =
                    "/payItemDirect"
            }

            // For trial types, card_oneclick goes to /addTrialSubs; any other method goes to the
            // subscription init endpoint.
            PaymentTransaction.Type.trial_7, PaymentTransaction.Type.amediateka_trial_7, PaymentTransaction.Type.amediateka_bundle_trial_7, PaymentTransaction.Type.pkvs_trial -> if (method == PaymentTransaction.Method.card_oneclick) pay =
                "/addTrialSubs" else pay = "/subsUnitellerInit"

            else -> if (method == PaymentTransaction.Method.card_oneclick) {
                if (isOnce) pay = "/subsAddDirect"
            } else pay = "/subsUnitellerInit"
        }
        // inapp and hms override every choice above. For example, a one_item_buy paid with inapp
        // posts to /1.4/payAndroidInit.
        if (method == PaymentTransaction.Method.inapp || method == PaymentTransaction.Method.hms)
            pay = "/payAndroidInit"

        // Rent and buy are both sent with the type "one_item"; the distinction travels in
        // demand_type.
        var typeName = if (type == PaymentTransaction.Type.obsavel) "obsavel" else type.toString()
        if (type == PaymentTransaction.Type.one_item_rent || type == PaymentTransaction.Type.one_item_buy) {
            typeName = "one_item"
        }

        val kinoRequest =
            java.util.HashMap<String, String>()
        if (id != null) {
            // item_id and channel both carry the id.
            kinoRequest.put("item_id", "" + id)
            kinoRequest.put("channel", "" + id)
        }
        // For pkvs types this replaces any channel set from the id, because put overwrites the
        // earlier value.
        if (type == PaymentTransaction.Type.pkvs || type == PaymentTransaction.Type.pkvs_trial) kinoRequest.put(
            "channel",
            "live_player"
        )
        kinoRequest.put("msisdn", msisdn)
        kinoRequest.put("type", typeName)

        if ((type == PaymentTransaction.Type.one_item_buy || type == PaymentTransaction.Type.one_item_rent) && purchase != null) {
            // Only when purchase is non-null; getDemandType receives true for rentals and false
            // for purchases.
            kinoRequest.put(
                "demand_type", purchase.getDemandType(
                    type == PaymentTransaction.Type.one_item_rent
                )
            )
        }

        kinoRequest.put("model", Build.MODEL)
        kinoRequest.put("device_id", ActivityUtils.getDeviceId(context))
        // inapp_id is sent only when a store product id is given.
        if (productId != null) kinoRequest.put("inapp_id", productId)
        // autorebill is sent only for obsavel and amediateka; other types omit the key entirely
        // rather than sending false.
        if (type == PaymentTransaction.Type.obsavel || type == PaymentTransaction.Type.amediateka) kinoRequest.put(
            "autorebill",
            "" + isAutoRebill
        )

        // The chosen path is prefixed with "/1.4". The !! throws if postJson returns null.
        return postJson("/1.4$pay", kinoRequest, PaymentTransaction::class.java)!! as PaymentTransaction
    }

    companion object {

    }
}
