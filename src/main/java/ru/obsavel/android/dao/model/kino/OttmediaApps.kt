/*
 * Gson model that reads the "android" key; it defaults to a new Android instance.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class OttmediaApps(
    @SerializedName("android")
    val android: Android? = Android()
)
