/*
 * Subclassing TypeToken keeps the List<Movie> type argument available to Gson at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.kino.Movie

internal class SearchMovieItemsType : TypeToken<List<Movie>>()
