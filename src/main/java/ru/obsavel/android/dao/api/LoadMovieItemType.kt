/*
 * Gson TypeToken subclass that keeps MovieDetail as the target type at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.kino.MovieDetail

internal class LoadMovieItemType : TypeToken<MovieDetail>()
