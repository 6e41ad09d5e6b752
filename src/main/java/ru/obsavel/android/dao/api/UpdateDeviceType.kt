/*
 * Gson TypeToken subclass that keeps UpdateDevice as the target type at runtime.
 */
package ru.obsavel.android.dao.api

import com.google.gson.reflect.TypeToken

import ru.obsavel.android.dao.model.UpdateDevice

internal class UpdateDeviceType : TypeToken<UpdateDevice>()
