/*
 * Subclassing TypeToken keeps the List<Channel> type argument available to Gson at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.tv.Channel

internal class LoadChannelType : TypeToken<List<Channel>>()
