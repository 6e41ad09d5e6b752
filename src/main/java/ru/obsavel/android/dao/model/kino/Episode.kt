/*
 * Holds one series episode as parsed by Gson. Position, open time and the credit-skip times are
 * stored as received and multiplied by 1000 when read. Getters choose a playback URL by quality
 * index, withhold access until the open time and build a captions URI. The transient downloadFile
 * links the episode to a stored download.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName
import android.net.Uri
import android.text.TextUtils
import ru.obsavel.android.dao.model.Video

/**
 * Класс описывает серия
 */
class Episode: Video() {
    /**
     * Выбранная серия
     */
    @SerializedName("view_last")
    override var isCurrent: Boolean = false

    /**
     * Номер серии
     */
    var index = 0

    var movieName: String? = null

    /**
     * Id фильма, которому принадлежит серия
     */
    var movieId: Int = 0

    /**
     * Id сезона, которому принадлежит серия
     */
    var season: Int = 0

    var number: Int = 0

    /**
     * Ссылка на видео
     */
    @SerializedName("video_url")
    override var url: String? = null

    /**
     * id is only another name for index, so writing either one changes both.
     */
    override var id: Int
        get() = index
        set(index) {
            this.index = index
        }

    var name: String? = null

    /**
     * Uses name only while the inherited title is null.
     */
    override var title: String?
        get() = super.title ?: name
        set(value) {
            super.title = value
        }

    var drm: Drm? = null

    /**
     * Assignments outside 0 until duration are dropped, and every one is dropped when duration is
     * 0. Reads multiply the stored value by 1000, so assigning 30 reads back as 30000. Gson writes
     * the field directly and skips this check.
     */
    @SerializedName("view_time")
    override var position: Long = 0
        set(position) {

            if (position in 0..(duration - 1)) {
                field = position
            }
        }

        get() = field * 1000

    /**
     * Ссылка на изображение серии
     */
    @SerializedName("cover")
    override var image: String? = null
        get() = if(TextUtils.isEmpty(field)) null else field

    /**
     * Флаг бесплатности
     * Если открыто для всех
     */
    @SerializedName("open_free")
    var isFree: Boolean = false

    @SerializedName("downloaded")
    var isDownloadAvailable: Boolean = false

    var subtitles_shift: Int = 0

    /**
     * A stored 0 reads as 0, so isSoon stays false.
     */
    @SerializedName("open_date")
    var openTime: Long = 0
        get() = field * 1000


    /**
     * Описание серии
     */
    var desc: String? = null

    @SerializedName("subtitles")
    var captions: String? = null

    /**
     * Gson and Java serialization both skip transient fields, so this link must be set again after
     * parsing.
     */
    @Transient
    var downloadFile: DownloadFile? = null

    /**
     * Ссылка на список вариантов качеств серии
     */
    var urls: List<String>? = ArrayList()

    var badge: String = ""

    @SerializedName("soon_format")
    lateinit var soonFormat: String

    /**
     * Ищет в списке ссылок на видео ссылку с нужным id качества
     * Если она не найдена или недоступна берет по умолчанию
     *
     * @param quality id качества
     */
    fun getUrl(quality: Int): String? = if (urls != null && !urls!!.isEmpty() && quality < urls!!.size) {
        // With urls [a, b], quality 1 returns b. A null entry falls back to the first non-null
        // entry and then to url, while quality 2 or an empty list goes straight to url.
        urls!![quality] ?: urls!!.firstOrNull { it != null } ?: url
    } else {
        url
    }

    var isSerialSource: Boolean = false

    /**
     * A null value stays null, and any other value, 0 included, is multiplied by 1000.
     */
    @SerializedName("skip_credits_start_time")
    var skipStartTime: Long? = null
        get() {
            if (field != null) {
                return field!! * 1000L
            }
            return null
        }
    /**
     * Unlike the start time, a stored 0 here means absent and returns null.
     */
    @SerializedName("skip_credits_end_time")
    var skipEndTime: Long? = null
        get() {
            var value = field
            if(value==0L){
                value = null
            }
            if (value != null) {
                return value * 1000L
            }
            return null
        }

    var hasManySeasons: Boolean = false

    var isAmediateka: Boolean = false

    /**
     * openTime is already in milliseconds by the time it is read, so it matches the clock.
     */
    val isSoon: Boolean
        get() = System.currentTimeMillis() < openTime

    val isAccess: Boolean
        get() = url != null && url!!.isNotEmpty() && !isSoon

    /**
     * captions must not be null here. An empty string maps to Uri.EMPTY, and any other value gets
     * ".vtt" appended.
     */
    fun getCaptionsUri(): Uri {
        if (captions!!.isEmpty()) {
            return Uri.EMPTY
        }
        return Uri.parse(captions + ".vtt")
    }

    /**
     * Compares the same four fields that hashCode combines, with position taken after scaling.
     */
    override fun equals(anObject: Any?): Boolean {
        if (this === anObject) return true
        if (anObject == null ||
            this::class.java != anObject.javaClass) return false
        anObject as Episode
        if (movieId != anObject.movieId) return false
        if (id != anObject.id) return false
        if (position != anObject.position) return false
        return isFree == anObject.isFree
    }

    override fun hashCode(): Int {
        var result: Int = movieId
        result = 31 * result + id
        result = 31 * result + position.hashCode()
        result = 31 * result + (if (isFree) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Episode{" +
                "id=" + id +
                ", season=" + season +
                ", number=" + number +
                ", position=" + position +
                (if (downloadFile != null) ", file=$downloadFile" else "") +
                ", url='" + url + '\'' +
                '}'
    }
}
