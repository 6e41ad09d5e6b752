package services

import app.api.KinoApi
import storage.MovieRepository
import storage.SessionManager

/**
 * The services the application hands to its screens and presenters: the API client, the movie
 * repository and the session. Built once by the singleton graph (app.di.SingletonProvider id 0).
 */
open class AppServices(
    val kinoApi: KinoApi,
    val movieRepository: MovieRepository,
    val sessionManager: SessionManager,
) {
    // The same services under the names the movie presenters use.
    val api: KinoApi get() = kinoApi
    /**
     * The aliases read the same properties, so both names always give one instance.
     */
    val movies: MovieRepository get() = movieRepository
    val session: SessionManager get() = sessionManager
    // The API client under the name MainActivity hands to the user/device/config sync.
    val database: KinoApi get() = kinoApi
}
