/*
 * Gson TypeToken subclass that keeps Config as the target type at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.kino.Config

internal class GetConfigType : TypeToken<Config>()
