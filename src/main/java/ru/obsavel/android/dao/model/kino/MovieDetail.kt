/*
 * Holds the detail view of a movie or series as parsed from JSON by Gson, layered over the listing
 * fields of Movie. The overrides of cover, poster, country, genre, rating, year and openTime read
 * from the nested info or images objects when those exist and fall back to the parent's values
 * otherwise, while their setters write to the parent. The episode list drives seasons, download
 * state, navigation and playback position. onParsed must run once after parsing to number the
 * episodes and copy movie data into them. Many episode getters use !!, so they throw when episodes
 * is null.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName
import ru.obsavel.android.dao.model.Deserializable
import ru.obsavel.android.dao.model.Video
import ru.obsavel.android.dao.model.tv.CustomVideo
import java.io.Serializable

open class MovieDetail : Movie(), Serializable, Deserializable {

    /**
     * Created empty here. isAccess, and the Amediateka flag copied into episodes, both read from
     * it.
     */
    val purchase = Purchase()
    val background: String?
        get() = images?.background
    var info: MovieInfo? = null
        private set
    var people: MovieCast? = null
        private set
    var message: Message? = null
        private set

    @SerializedName("series")
    var episodes: List<Episode>? = null
    var images: Images? = null
    var trailer: Trailer? = null
    val seasons: List<Int>
        get() {
            val seasons = ArrayList<Int>()
            // Throws NullPointerException when episodes is null. Seasons are collected in
            // first-seen order and then sorted, so episode seasons 2, 1, 2 give [2, 1] and then
            // [1, 2].
            for (episode in episodes!!) {
                if (!seasons.contains(episode.season)) {
                    seasons.add(episode.season)
                }
            }
            if (seasons.size > 1) {
                seasons.sort()
            }
            return seasons
        }

    @SerializedName("recommended")
    var recommendedIds: ArrayList<Int>? = null

    @SerializedName("similar")
    var similarIds: ArrayList<Int>? = null

    @SerializedName("original_name")
    var original: String? = null
        private set

    @SerializedName("subs_only")
    var subsOnly: Boolean = false
        private set

    @SerializedName("device_exceeded")
    var deviceExceeded: Boolean = false
        private set

    @SerializedName("drm")
    var drm = false

    // trailers

    val trailerUrl: String?
        get() {
            val link = trailer?.hd
            // An empty hd link counts as missing, so callers only ever get null or a non-empty
            // URL.
            if (link == null || link.isEmpty()) {
                return null
            }
            return link
        }

    fun getTrailer(): Video? {
        val trailerUrl = trailerUrl
        if (!trailerUrl.isNullOrEmpty()) {
            val video: Video = CustomVideo(trailerUrl)
            video.title = name
            video.image = cover
            // Without info the age restriction falls back to 0.
            video.ageRestriction = info?.minAge ?: 0
            return video
        }
        return null
    }

    val currentEpisode: Episode?
        get() {
            val episodes = episodes
            if (episodes != null && episodes.isNotEmpty()) {
                // The first episode flagged current wins. If no episode is flagged, the first one
                // is returned; the result is null only when the list is null or empty.
                for (episode in episodes) {
                    if (episode.isCurrent) {
                        return episode
                    }
                }
                return episodes[0]
            }
            return null
        }

    /**
     * Reads come from info, which already scales its stored time by 1000, and give 0 when info is
     * null.
     */
    override var openTime: Long
        get() = info?.openTime ?: 0L
        set(value) { super.openTime = value }

    // The setter keeps its own value; the getter reports the parent's category or the first genre
    @Transient
    override var category: String? = null
        get() {
            if (!super.category.isNullOrEmpty()) {
                return super.category
            } else {
                info?.genre?.let {
                    if (it.contains(",")) {
                        // For a genre of "Drama, Comedy" this returns "Drama".
                        return it.substring(0, it.indexOf(","))
                    }

                    return it
                }

                return null
            }
        }

    val downloadedSize: Long
        get() = episodes!!.sumOf { it.downloadFile?.getSize() ?: 0L }

    val downloadedEpisodes: Int
        get() = episodes!!.count { it.downloadFile?.isCompleted == true }

    val isDownloading: Boolean
        get() = episodes!!.any { val downloadFlag = it.downloadFile;downloadFlag != null && (!downloadFlag.isCompleted && !downloadFlag.isDeleting) }

    val isDeleting: Boolean
        get() = episodes!!.any { it.downloadFile?.isDeleting == true }

    val isDownloaded: Boolean
        get() = !(episodes?.firstOrNull()?.isDownloadAvailable != true && !isDownloadAvailable)

    val isLegacy: Boolean
        get() = episodes!!.any { it.downloadFile?.isLegacy == true }

    val isAccess: Boolean
        get() = purchase.access

    override fun getAge(): Int? = info?.minAge

    val linkPath: String
        get() = addr ?: ""

    override var country: String?
        get() {
            val info = info
            // Info wins whenever it exists, even if its own country is null. Genre, rating and
            // year follow the same rule, so a parsed year of 0 hides the parent's year.
            return if (info != null) info.country else super.country
        }
        set(value) {
            super.country = value
        }

    override var genre: String?
        get() {
            val info = info
            return if (info != null) info.genre else super.genre
        }
        set(value) {
            super.genre = value
        }

    override var cover: String?
        get() = images?.cover ?: super.cover
        set(value) {
            super.cover = value
        }

    override var poster: String?
        get() = images?.poster ?: super.poster
        set(value) {
            super.poster = value
        }

    override var rating: Double
        get() {
            val info = info
            return if (info != null) info.rating else super.rating
        }
        set(value) {
            super.rating = value
        }

    override var year: Int
        get() {
            val info = info
            return if (info != null) info.year else super.year
        }
        set(value) {
            super.year = value
        }

    fun getEpisode(id: Int): Episode? {
        // Falls back to the first episode when no id matches. The result is null only if episodes
        // is null or empty.
        return episodes?.find { it.id == id }
            ?: return episodes?.firstOrNull()
    }

    fun getOrderedSeries(ordered: Boolean = true): List<Episode>? {
        if (ordered) return episodes
        // With ordered false, the same episodes come back in a new mutable list in the same order.
        return episodes?.toMutableList()
    }

    fun getOrderedSeasons(ordered: Boolean = true): List<Int> {
        if (ordered) return seasons
        return seasons.toMutableList()
    }

    fun getEpisodes(season: Int, ordered: Boolean = true): List<Episode> {
        val result = mutableListOf<Episode>()
        val episodes = getOrderedSeries(ordered) ?: return emptyList()
        for (episode in episodes) {
            if (episode.season == season) result.add(episode)
        }
        return result
    }

    fun getNextEpisode(id: Int): Episode? {
        val episodes = episodes ?: return null
        for (i in episodes.indices) {
            val episode = episodes[i]
            // Navigation goes by list position: the last episode has no next, and an id that is
            // not found gives null.
            if (episode.id == id && i < episodes.size - 1) return episodes[i + 1]
        }
        return null
    }

    fun getPrevEpisode(id: Int): Episode? {
        val episodes = episodes ?: return null
        for (i in episodes.indices) {
            val episode = episodes[i]
            // The first episode has no previous, so its id gives null here.
            if (episode.id == id && i > 0) return episodes[i - 1]
        }
        return null
    }

    fun isDrm(): Boolean {
        return drm
    }

    /**
     * A single season numbered above 1 still counts: seasons [3] give true and [1] gives false.
     */
    fun hasManySeasons(): Boolean = seasons.size > 1 || (seasons.isNotEmpty() && seasons[0] > 1)

    fun updatePosition(id: Int, position: Long) {
        // Without access nothing is recorded. Each episode loses its current flag, so an id that
        // matches nothing leaves no episode current.
        if (!isAccess) return
        episodes!!.forEach {
            it.isCurrent = false
            if (it.id == id) {
                it.isCurrent = true
                it.position = position
            }
        }
    }

    override fun onParsed() {
        // Throws when episodes is null. A second call would multiply durations by 1000 again, so
        // this must run once per parsed object. Episode indexes are 1-based.
        episodes!!.forEachIndexed { index, it ->
            it.index = index + 1
            // The server gives the duration in seconds (as view_time); the app reads milliseconds.
            it.duration *= 1000
            it.movieId = id
            it.movieName = name
            it.isSerialSource = isSerial()
            it.hasManySeasons = hasManySeasons()
            it.isAmediateka = purchase.isAmediateka
            // With access, every episode is marked not free. Without access, no episode stays
            // current.
            if (isAccess) it.isFree = false
            if (!isAccess) it.isCurrent = false
        }
    }

    override fun toString(): String {
        return "MovieDetail{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", group='" + group + '\'' +
                ", episodesCount=" + episodesCount +
                ", purchase=" + purchase +
                '}'
    }

    inner class Images : Serializable {
        var poster: String? = null
        var cover: String? = null
        var background: String? = null
    }

    inner class Trailer : Serializable {
        var hd: String? = null
    }
}
