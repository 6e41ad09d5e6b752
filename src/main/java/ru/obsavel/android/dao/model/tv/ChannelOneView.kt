/*
 * Records one viewing of a channel item, with its video and view time, and derives a watched
 * percentage from them.
 */
package ru.obsavel.android.dao.model.tv

import java.io.Serializable

import ru.obsavel.android.dao.model.Video

import views.ChannelViewsType

data class ChannelOneView(
    private val id: Int = 0,
    val name: String? = null,
    val showName: String? = null,
    val video: Video? = null,
    var view_time: Long = 0,
    var timestamp: Long = 0,
    val channelViewsType: ChannelViewsType
) : Serializable, DeletableCard {
    override fun getId(): Int = id

    /**
     * Comes from the data class hashCode over all constructor properties, so changing view_time or
     * timestamp changes this id.
     */
    override fun getViewId(): String = hashCode().toString()

    fun getViewedPercentage(): Int {
        if (video == null) {
            return 0
        }
        // For example, a viewTime of 97000 against a duration of 100000 gives 97, which is rounded
        // up to 100. A zero duration gives 0.
        val perCent =
            if (video.duration > 0) ((viewTime).toDouble() / video.duration * 100).toInt() else 0
        return if (perCent >= 97) 100 else perCent
    }

    val viewTime: Long
        get() = view_time * 1000

    fun isFullViewed(): Boolean {
        return getViewedPercentage() > 95
    }
}
