package ru.obsavel.android.dao.model

import java.io.Serializable

/**
 * A playable video: episodes, trailers and the TV videos all extend it.
 * Positions and the duration are in milliseconds; subclasses that read other units from the
 * server convert them (see Episode.position, FilmVideo.onParsed).
 */
open class Video : Serializable {

    open var id: Int = 0

    open var url: String? = null

    open var title: String? = null

    open var image: String? = null

    /** Kept out of JSON: the subclasses that have a current flag read it under their own key. */
    @Transient
    open var isCurrent: Boolean = false

    open var position: Long = 0

    var duration: Long = 0

    var ageRestriction: Int? = null

    val isDRM: Boolean
        get() = isDRM(url)

    /**
     * Share of the video already watched, 0..100 (0 while the duration is unknown); 97% and more
     * count as 100, as in MovieView and ChannelOneView.
     */
    val viewedPercentage: Int
        get() {
            // Example: position 30000 of duration 120000 gives 25. A zero duration gives 0 rather
            // than dividing by zero. A position past the duration reaches 97 or more and so reads
            // as 100.
            val perCent = if (duration > 0) (position.toDouble() / duration * 100).toInt() else 0
            return if (perCent >= 97) 100 else perCent
        }

    /**
     * The two thresholds differ: 96 already counts as fully viewed, although viewedPercentage only
     * rounds up to 100 from 97.
     */
    val isFullViewed: Boolean
        get() = viewedPercentage > 95

    // Names of the older models (Serial / model.Episode)
    val timePosition: Long
        get() = position

    val isViewed: Boolean
        get() = isFullViewed

    val screenUrl: String?
        get() = image

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match, so an Episode and a FilmVideo with the same id and url are never
        // equal.
        if (other == null || javaClass != other.javaClass) return false
        other as Video
        return id == other.id && url == other.url
    }

    /**
     * Built from the same two fields as equals, so equal videos hash alike.
     */
    override fun hashCode(): Int = 31 * id + (url?.hashCode() ?: 0)

    companion object {
        /** Classic Widevine streams (".wvm") are the protected ones; see PlayVideoActivity. */
        @JvmStatic
        fun isDRM(url: String?): Boolean = url != null && url.contains("wvm")
    }
}
