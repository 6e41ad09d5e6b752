/*
 * Pairs a country with a nullable list of Item entries, defaulting empty.
 */
package ru.obsavel.android.dao.model.stream

import com.google.gson.annotations.SerializedName

data class VideoStream(
    @SerializedName("country")
    val country: String? = "",
    @SerializedName("items")
    val items: List<Item>? = emptyList()
)
