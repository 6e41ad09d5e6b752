/*
 * Gson TypeToken subclass that keeps AccessToken as the target type at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.AccessToken

internal class SingInType : TypeToken<AccessToken>()
