/*
 * Event carrying a movie list that may be null, a success flag, and flags for changes and forced
 * updates.
 */
package ru.obsavel.android.dao.model.event

import ru.obsavel.android.dao.model.kino.Movie

class MoviesUpdatedEvent : Event {

    val isSuccess: Boolean
    val movies: List<Movie>?
    val isHasChanges: Boolean
    val forceUpdate: Boolean

    /**
     * This two-argument form sets isHasChanges and forceUpdate to false.
     */
    constructor(movies: List<Movie>?, success: Boolean) {
        this.movies = movies
        this.isSuccess = success
        isHasChanges = false
        forceUpdate = false
    }

    /**
     * Because forceUpdate defaults to false, a call with three arguments also resolves here.
     */
    constructor(movies: List<Movie>?, success: Boolean, isHasChanges: Boolean, forceUpdate: Boolean = false) {
        this.movies = movies
        this.isSuccess = success
        this.isHasChanges = isHasChanges
        this.forceUpdate = forceUpdate
    }

    /**
     * Only success appears in the output, with no movies or flags.
     */
    override fun toString(): String {
        return "MoviesUpdatedEvent{success=" + isSuccess + '}'.toString()
    }
}
