/*
 * Holds the descriptive block of a movie detail as deserialized by Gson. Most setters are private,
 * so these values come only from parsing.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MovieInfo : Serializable {
    @SerializedName("desc")
    var description: String? = null
        private set
    var quality: String? = null
        private set
    var genre: String? = null
        private set
    var year = 0
        private set
    var rating = 0.0
        private set
    var country: String? = null
        private set
    var studio: String? = null
        private set
    @SerializedName("min_age")
    var minAge = 0
        private set

    @SerializedName("user_like")
    val userLike: String = ""

    fun isLike(): Boolean? {
        // Only the exact strings "like" and "dislike" map to true and false. Any other value,
        // including an empty one, gives null.
        return when (userLike) {
            "like" -> true
            "dislike" -> false
            else -> null
        }
    }

    @SerializedName("user_rating")
    var userRating = 0.0

    @SerializedName("open_date")
    var openTime: Long = 0
        get() = field * 1000
        private set

    // Drops trailing genres until the text fits or only one genre is left
    fun getGenre(max: Int): String? {
        if (genre == null || genre!!.length <= max) return genre
        var result = genre!!
        // For "Drama, Comedy, Crime" and a max of 12, this yields "Drama, Comedy" and then
        // "Drama". A single genre longer than max is returned whole.
        while (result.length > max && result.contains(",")) {
            result = result.substring(0, result.lastIndexOf(",")).trim { it <= ' ' }
        }
        return result
    }

    val countries: List<String>?
        get() = country?.split(", ")
}
