/*
 * Represents a viewed movie or series entry, which counts as a series when count_series is
 * positive. It computes how much was watched from the view time and the total duration.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class MovieView : Serializable, DeletableCard {
    private var id: Int = 0
    var name: String? = null

    @SerializedName("view_id")
    private var viewId = ""
    override fun getId(): Int = id
    override fun getViewId(): String = viewId
    var image: String? = null
    var number = 0
    var season = 0
    var count_series = 0
    fun getType(): String {
        return if (count_series > 0) {
            "series"
        } else "movie"
    }

    var last_time: Long = 0

    /**
     * The duration and view_time getters both scale by 1000, so their ratio is unchanged.
     */
    var duration: Long = 0
        get() = field * 1000

    var view_time: Long = 0
        get() = field * 1000

    /**
     * For example, a view_time of 48 against a duration of 50 gives 96 percent. This stays 96 but
     * counts as fully viewed, since it exceeds 95.
     */
    fun getViewedPercentage(): Int {
        val perCent =
            if (duration > 0) ((view_time).toDouble() / duration * 100).toInt() else 0
        return if (perCent >= 97) 100 else perCent
    }

    fun isFullViewed(): Boolean {
        return getViewedPercentage() > 95
    }
}
