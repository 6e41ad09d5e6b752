/*
 * Gson model for a promotional trailer, with each field defaulting to false or blank when its key
 * is absent.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class PromoTrailer(
    @SerializedName("enable") val enable: Boolean? = false,
    @SerializedName("item_id") val itemId: String? = "",
    @SerializedName("item_name") val itemName: String? = "",
    @SerializedName("url") val url: String? = ""
)
