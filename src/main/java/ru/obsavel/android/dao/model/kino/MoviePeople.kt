/*
 * Holds a film's people in two forms: plain name lists for display text, and People lists that
 * onParsed tags with role constants once deserialization is done.
 */
package ru.obsavel.android.dao.model.kino

import android.text.TextUtils

import ru.obsavel.android.dao.model.Deserializable

class MoviePeople : Deserializable {
    var director: List<String?>? = null
    var directors: List<People>? = null

    var screenwriter: List<String?>? = null
    var screenwriters: List<People>? = null

    var cast: List<String?>? = null
    var casts: List<People>? = null

    /**
     * Gives each non-null entry in directors, screenwriters and casts its matching role, so each
     * People object records which list it came from.
     */
    override fun onParsed() {
        directors?.let { directors ->
            if (!directors.isNullOrEmpty()) {
                for (it in directors) {
                    it?.role = ROLE_DIRECTOR
                }
            }
        }

        screenwriters?.let { screenwriters ->
            if (!screenwriters.isNullOrEmpty()) {
                for (it in screenwriters) {
                    it?.role = ROLE_SCREENWRITER
                }
            }
        }

        casts?.let { casts ->
            if (!casts.isNullOrEmpty()) {
                for (it in casts) {
                    it?.role = ROLE_CAST
                }
            }
        }
    }

    companion object {
        const val ROLE_DIRECTOR = "director"
        const val ROLE_SCREENWRITER = "screenwriter"
        const val ROLE_CAST = "cast"
    }

    /**
     * Joins names with a comma and a space, so ["A", "B"] gives "A, B"; a null list gives null.
     */
    fun getDirectorsAsString(): String? = director?.let { TextUtils.join(", ", it) }

    fun getScreenWritersAsString(): String? = screenwriter?.let { TextUtils.join(", ", it) }

    fun getCastAsString(): String? = cast?.let { TextUtils.join(", ", it) }
}
