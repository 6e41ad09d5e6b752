/*
 * Gson TypeToken subclass that keeps User as the target type at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.kino.User

internal class UserType : TypeToken<User>()
