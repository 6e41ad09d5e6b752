/*
 * Models a country plus five string lists under JSON keys hds, hls, hlsp, mpd, mpdp.
 */
package ru.obsavel.android.dao.model.stream

import com.google.gson.annotations.SerializedName

/**
 * All parameters default, so missing keys leave empty values.
 */
data class Orbit4VideoStream(
    @SerializedName("country")
    val country: String? = "",
    @SerializedName("hds")
    val hds: List<String>? = emptyList(),
    @SerializedName("hls")
    val hls: List<String>? = emptyList(),
    @SerializedName("hlsp")
    val hlsp: List<String>? = emptyList(),
    @SerializedName("mpd")
    val mpd: List<String>? = emptyList(),
    @SerializedName("mpdp")
    val mpdp: List<String>? = emptyList()
)
