/*
 * Subclassing TypeToken keeps the List<Collection> type argument available to Gson at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.kino.Collection

internal class LoadCollectionsType : TypeToken<List<Collection>>()
