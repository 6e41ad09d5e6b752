/*
 * Models one TV schedule entry read from JSON by Gson, with the annotations mapping snake_case
 * keys to properties. It picks the poster URL to display and checks whether playback may start.
 * The check looks at the start time, whether rewind is allowed, the country code from the session
 * config, the geo-block list and the availability string, in that order. It also tells whether the
 * entry links to an external movie or carries a news attachment. Two items are treated as equal by
 * id, title and resolved poster.
 */
package ru.obsavel.android.dao.model.tv

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.obsavel.android.dao.model.kino.Parentable
import ru.tv1.kino.R
import storage.SessionManager

data class ScheduleItem(
    val id: Int,
    @SerializedName("begin_at") val begin: Date,
    @SerializedName("begin_acc_at") val beginAcc: Date? = null,
    @SerializedName("end_at") val end: Date,
    val title: String?,
    @SerializedName("poster_url") val poster: String?,
    @SerializedName("project_id") val projectId: Int?,
    val external: External?,
    val rewind_allowed: Boolean,
    val available: String?,
    val attachment: Attachment?,
    @SerializedName("external_embed_link") val externalLink: String?,
    @SerializedName("short_title") val short: String?,
    @SerializedName("age_restriction") private val age: Int?,
    @SerializedName("geo_block") val geo: GeoBlock?,
    val sport: Sport?,
    @SerializedName("ad_category_code") var adCategoryCode: String? = null,
    val type: String
) : Parentable {

    var api: Api? = null
        private set

    /**
     * The private age field is exposed only through this Parentable override.
     */
    override fun getAge(): Int? = age

    var posterChannel: String? = null

    /**
     * Holds -1 until a caller assigns a channel.
     */
    var channelId = -1

    var isCurrent: Boolean = false

    /**
     * A null or empty poster falls back to the shared NO_COVER URL.
     */
    fun getPosterOrCoverImage(): String {
        return if (!poster.isNullOrEmpty()) poster else NO_COVER
    }

    fun getPosterImage(date: Date = Date()): String {
        return if (sport != null && date < begin) {
            getPosterOrCoverImage()
        } else getPosterOrCoverImage()
    }

    /**
     * The interval includes begin and excludes end, so an item running 10:00–11:00 is no longer
     * current at exactly 11:00.
     */
    private fun isNow(): Boolean {
        return begin <= Date() && end > Date()
    }

    /**
     * Returns a string resource id explaining why playback is refused, or null when it may
     * proceed; the first matching check wins.
     */
    fun getCheckLiveRestrictions(): Int? {
        if (begin > Date() && sport != null) {
            return R.string.stream_not_started
        }
        if (!isNow() && !rewind_allowed) {
            return R.string.dvr_rewind_not_allowed
        }
        // A missing config or country code is reported as a region denial, before any geo data is
        // looked at.
        val config = SessionManager.instance?.config ?: return R.string.dvr_live_denied_region
        val country = config.countryCode ?: return R.string.dvr_live_denied_region

        // An empty or absent list skips this check; "DENIED" anywhere overrides other entries;
        // otherwise allowed ["RU","KZ"] with country "BY" gives a region denial.
        geo?.allowed?.takeIf { it.isNotEmpty() }?.let { allowed ->
            if (allowed.contains("DENIED")) {
                return R.string.dvr_live_denied
            } else if ("ALL" !in allowed && country !in allowed) {
                return R.string.dvr_live_denied_region
            }
        }

        // "ALL" allows, "DENIED" denies, and anything else is split on commas with no trimming, so
        // "RU,KZ" allows "KZ" but "RU, KZ" yields " KZ" and does not.
        available?.let {
            return if (it != "ALL") {
                if (it == "DENIED") {
                    R.string.dvr_live_denied
                } else if (country in it.split(',')) {
                    null
                } else {
                    R.string.dvr_live_denied_region
                }
            } else {
                null
            }
        }

        // Reached when available is null and the geo check passed.
        return null
    }

    /**
     * All three conditions must hold: an external URL, a link, and that link containing the host
     * substring.
     */
    val isMovie: Boolean
        get() = external?.url != null && externalLink != null && externalLink.contains("video.example")

    val isNews: Boolean
        get() = attachment?.type == "news_issue"

    /**
     * A null link is parsed as an empty string, so a missing link or parameter both give null.
     */
    val movieId: String?
        get() = Uri.parse(externalLink ?: "").getQueryParameter("item_id")

    override fun toString(): String {
        return "ScheduleItem(id=$id, begin=$begin, beginAcc=$beginAcc, end=$end, title=$title, poster=$poster, projectId=$projectId, external=$external, rewind_allowed=$rewind_allowed, available=$available, attachment=$attachment, externalLink=$externalLink, short=$short, age=$age, geo=$geo, sport=$sport, adCategoryCode=$adCategoryCode, type=$type)"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ScheduleItem) {
            id == other.id && title == other.title && getPosterImage() == other.getPosterImage()
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + begin.hashCode()
        result = 31 * result + (beginAcc?.hashCode() ?: 0)
        result = 31 * result + end.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + (external?.hashCode() ?: 0)
        // These constants match the values Boolean.hashCode uses for true and false.
        result = 31 * result + if (rewind_allowed) 1231 else 1237
        result = 31 * result + (available?.hashCode() ?: 0)
        result = 31 * result + (attachment?.hashCode() ?: 0)
        result = 31 * result + (externalLink?.hashCode() ?: 0)
        result = 31 * result + (short?.hashCode() ?: 0)
        result = 31 * result + (age ?: 0)
        result = 31 * result + (geo?.hashCode() ?: 0)
        result = 31 * result + (sport?.hashCode() ?: 0)
        result = 31 * result + (adCategoryCode?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }

    data class Api(
        @SerializedName(value = "source_url", alternate = ["sourceUrl"])
        val sourceUrl: String? = null
    )

    data class Sport(
        val id: Int? = null,
        val title: String? = null
    )

    data class GeoBlock(
        val allowed: List<String>? = null
    )

    class Attachment {
        var type: String? = null

        @SerializedName("dvr_start_from")
        private var dvrStartFrom: Long? = null

        @SerializedName("com")
        var commercials: Commercials? = null
            private set

        /**
         * The stored value is multiplied by 1000 on read, so 1500 becomes 1500000; null stays
         * null.
         */
        fun getDvrStartFrom(): Long? {
            return dvrStartFrom?.let {
                it * 1000
            }
        }

        fun setDvrStartFrom(dvrStartFrom: Long?) {
            this.dvrStartFrom = dvrStartFrom
        }
    }

    class External {
        var url: String? = null
    }

    companion object {
        const val NO_COVER = "https://static.video.example/images/tv/no_cover.png"
    }
}
