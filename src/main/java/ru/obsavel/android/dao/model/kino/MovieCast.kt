/*
 * Holds the cast, director and screenwriter lists and turns each into one string of names joined
 * with ", " by joinToString. A null list gives null, and an empty list gives an empty string.
 */
package ru.obsavel.android.dao.model.kino

import java.io.Serializable

class MovieCast : Serializable {

    var casts: List<Cast>? = null
    var directors: List<Director>? = null
    var screenwriters: List<Screenwriter>? = null

    val castAsString: String?
        get() = casts?.joinToString(transform = {
            it.name
        })

    val directorsAsString
        get() = directors?.joinToString(transform = {
            it.name
        })

    val screenWritersAsString
        get() = screenwriters?.joinToString(transform = {
            it.name
        })

    companion object {
        const val CAST = "cast"
        const val DIRECTOR = "director"
        const val SCREENWRITER = "screenwriter"
    }
}
