/*
 * Subclassing TypeToken keeps the List<MovieView> type argument available to Gson at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.tv.MovieView

internal class LoadViewItemsType : TypeToken<List<MovieView>>()
