/*
 * Keeps a local record of viewing one ProjectVideo, with the view position and a timestamp, and
 * derives a watched percentage from them. Equality and hashing use only id.
 */
package ru.obsavel.android.dao.model.tv

import java.io.Serializable

import ru.obsavel.android.dao.model.Deserializable

data class ViewLocal(
    val id: Int = 0,
    val name: String? = null,
    val showName: String? = null,
    val video: ProjectVideo? = null,
    var view_time: Int = 0,
    var timestamp: Long = 0

): Deserializable, Serializable {

    /**
     * Divides view_time by the video's duration as a whole percent, truncated. Example: 960 of
     * 1000 gives 96, and 970 gives 100. The result is 0 without a video or with a non-positive
     * duration.
     */
    fun getViewedPercentage(): Int {
        if(video == null) return 0

        var percentage = 0
        if(video.duration > 0)
            percentage = ((view_time.toDouble() / video.duration) * 100).toInt()

        // Nearly finished views are reported as complete
        if(percentage < 97) {
            return percentage
        } else {
            return 100
        }

    }

    val isFullViewed: Boolean
        get() {
            // The threshold is above 95, so a reported 96 already counts as fully viewed.
            return ((getViewedPercentage() > 95))
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ViewLocal::class.java != other.javaClass) return false
        val local = other as ViewLocal
        return id == local.id
    }

    override fun hashCode(): Int {
        // Shifting left by 31 keeps only id's lowest bit, so even ids hash to 0 and odd ids to
        // Int.MIN_VALUE.
        return id.shl(31)
    }

    override fun onParsed() {

    }
}
