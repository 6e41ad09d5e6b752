/*
 * SerializedName maps the slash-containing JSON keys; both nullable, defaulting to empty strings.
 */
package ru.obsavel.android.dao.model.stream

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("video/x-hls-live")
    val videoxHlsLive: String? = "",
    @SerializedName("video/x-mpd-live")
    val videoxMpdLive: String? = ""
)
