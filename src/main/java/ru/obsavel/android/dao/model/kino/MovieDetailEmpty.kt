/*
 * Builds a MovieDetail from a plain Movie listing entry by copying its shared fields. The episode
 * and id lists start empty, so the !! episode getters return empty or zero results instead of
 * throwing.
 */
package ru.obsavel.android.dao.model.kino

class MovieDetailEmpty(movie: Movie) : MovieDetail() {
    init {
        id = movie.id
        name = movie.name
        episodesCount = movie.episodesCount
        year = movie.year
        genre = movie.genre
        country = movie.country
        category = movie.category
        slogan = movie.slogan
        rating = movie.rating
        cover = movie.cover
        badge = movie.badge
        poster = movie.poster
        episodes = mutableListOf()
        recommendedIds = ArrayList()
        similarIds = ArrayList()
    }
}
