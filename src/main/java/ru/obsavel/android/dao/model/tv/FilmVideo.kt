/*
 * Models a film video with an air date and description on top of the fields it inherits from
 * Video, mapped from JSON names through Gson's SerializedName. Equality and hashing combine the
 * superclass result with the inherited id, url, title and image, so airDate and description take
 * no part in them.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName as c_2

import java.util.Date

import ru.obsavel.android.dao.model.Deserializable
import ru.obsavel.android.dao.model.Video

data class FilmVideo(
    @c_2("video_air_date") var airDate: Date,
    @c_2("video_description") var description: String
) : Video(), Deserializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || FilmVideo::class.java != other.javaClass) return false
        if (!super.equals(other)) return false

        other as FilmVideo

        if (id != other.id) return false
        if (url != other.url) return false
        if (title != other.title) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun onParsed() {
        // Scales the inherited duration in place by 1000, so each further call multiplies it
        // again.
        duration *= 1000
    }

    override fun toString(): String {
        return "FilmVideo(airDate=$airDate, description=$description)"
    }

}
