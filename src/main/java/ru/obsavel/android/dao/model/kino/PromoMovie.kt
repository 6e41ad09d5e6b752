/*
 * Immutable data wrapper holding a single Movie value.
 */
package ru.obsavel.android.dao.model.kino

data class PromoMovie(val movie: Movie)
