/*
 * Gson model with two nullable flags for card and in-app payment on Android.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as JsonKey

data class Payment(
        @JsonKey("android_card")
        val androidCard: Boolean? = false,

        @JsonKey("android_inapp")
        val androidInapp: Boolean? = false
)
