/*
 * Models one movie collection read from JSON by Gson, plus its layout constants and a lookup by
 * id. Movie ids arrive under "items", while the transient movies list is skipped by both Gson and
 * Java serialization, so it must be filled separately.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class Collection(
    val id : Int = 0,
    var name : String? = null,
    val main :Boolean=false,
    val target: String? = null,
    @Transient
    var movies:List<Movie>? = null,
    val location:String? = null,
    val layout: String? = null,
    @JsonName("contentgroup")
    val contentGroup: Movie.ContentGroup? = null,
    @JsonName("items")
    var movieIds:List<Int>? = null,
    val image:String = "",
    val desc:String =""
) : Serializable {
    companion object {
        const val NEWEST_CAT_ID = 3
        const val LAYOUT_PROMO = "promo"
        const val LAYOUT_COVER = "cover"
        const val LAYOUT_POSTER = "poster"

        /**
         * Scans in order and returns the first match, so with duplicate ids the earliest wins.
         * Returns null for an empty list or no match.
         */
        fun filter(id: Int, collections: List<Collection>): Collection? {
            for (i in collections) {
                if (i.id == id)
                    return i
            }
            return null
        }
    }
}
