/*
 * Describes one catalogue title deserialized with Gson, with enums for its group, content group,
 * type, status and sort order. Several getters normalize what is stored: poster falls back to
 * cover, a blank badge becomes null, and the open and rights-expiry times turn from seconds into
 * milliseconds. Whether a title is a serial is worked out from its episode count. Equality and
 * hashing use the same seven fields.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Movie : Serializable, Parentable {

    enum class Group {
        subs, amediateka, my
    }

    enum class ContentGroup {
        all, series, movies, amediateka, subs, documentary, kids
    }

    enum class Type {
        serial, film
    }

    enum class Status {
        open, soon, archive
    }

    enum class Order {
        popular, new_, rating, subtitle, items_id;
    }

    var id: Int = 0
    var name: String? = null
    @SerializedName("cover")
    open var cover: String? = null
    /**
     * Returns cover when the stored poster is null or empty, so equals and hashCode compare this
     * resolved value, not the raw field.
     */
    open var poster: String? = null
        get() = if (field.isNullOrEmpty()) cover else field
    var status: Status? = null
    open var year: Int = 0
    open var genre: String? = null
    /**
     * An empty badge reads as null, so a movie with "" and one with no badge still count as equal.
     */
    var badge: String? = null
        get() = when {
            field.isNullOrEmpty() -> null
            else -> field
        }
    @SerializedName(value = "favorite", alternate = ["is_favorite"])
    var isFavorite: Boolean? = null
    var group: Group? = null
    open var category: String? = null
    @SerializedName("promo")
    var promo: String? = null
        get() = field ?: cover!!
    /**
     * open_date arrives in seconds and the getter scales it by 1000, so a stored 1700 is returned
     * as 1700000.
     */
    @SerializedName("open_date")
    open var openTime: Long = 0
        get() = field * 1000
    open var rating: Double = 0.toDouble()
    var slogan: String? = null
    open var country: String? = null
    var addr: String? = null
    @SerializedName("count_series")
    var episodesCount: Int = 0
    /**
     * The default of -1 stands for no age limit, so isAge18Restriction is false until a value of
     * 18 or more arrives.
     */
    @SerializedName("min_age")
    var minAge = -1
        get() = field

    var subtitles: Boolean = false

    @SerializedName("contentgroup")
    var contentGroup: ContentGroup? = null

    /**
     * Время просмотра
     */
    var viewTime: Long = 0
        get() = field

    /**
     * Можно ли скачать фильм
     */
    @SerializedName("downloaded")
    var isDownloadAvailable: Boolean = false
        get() = field

    /**
     * Exposes minAge to Parentable as it stands, including the -1 default.
     */
    override fun getAge(): Int? = minAge

    // Stored in seconds, returned in milliseconds
    @SerializedName("expire_rights_date")
    var expireRightsDate: Long = 0
        get() = field * 1000
        private set

    constructor(name: String) {
        this.name = name
    }

    /**
     * Builds an otherwise empty movie whose name is "footer" when the flag is true and "header"
     * when it is false.
     */
    constructor(isFooter: Boolean) {
        name = if (isFooter) "footer" else "header"
    }

    constructor()

    fun hasSubtitles(): Boolean = subtitles

    /**
     * More than one episode makes a serial, so a count of 0 or 1 gives Type.film in getType.
     */
    fun isSerial(): Boolean = episodesCount > 1

    fun getType(): Type =
        if (isSerial()) Type.serial else Type.film

    val isAge18Restriction: Boolean
        get() = minAge >= 18

    /**
     * javaClass must match exactly, so an instance of a subclass never equals a plain Movie.
     * Group, year, rating and the other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val movie = other as Movie

        if (id != movie.id) return false
        if (name != movie.name) return false
        if (cover != movie.cover) return false
        if (poster != movie.poster) return false
        if (status != movie.status) return false
        if (badge != movie.badge) return false
        return if (category != null) category == movie.category else movie.category == null

    }

    /**
     * Uses the same fields as equals, so movies that are equal also get the same hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (poster?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        // Badge is hashed and also compared in equals.
        result = 31 * result + (badge?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Movie{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", group='" + group + '\'' +
                ", episodesCount=" + episodesCount +
                '}'.toString()
    }

    companion object {

        /**
         * A null list yields an empty list, not null.
         */
        fun mapToIds(list: List<Movie>?): List<Int> {
            return list?.map { it.id } ?: listOf()
        }
    }
}
