/*
 * Gson-mapped response that lists stream addresses by format; a missing JSON key keeps its default
 * empty list or blank country, while an explicit null gives null.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName

/**
 * Only hls and mpd are typed as strings; hds, hlsp and mpdp take whatever JSON values arrive.
 */
data class StreamUrlsResponse(
    @SerializedName("country") val country: String? = "",
    @SerializedName("hds") val hds: List<Any?>? = emptyList(),
    @SerializedName("hls") val hls: List<String?>? = emptyList(),
    @SerializedName("hlsp") val hlsp: List<Any?>? = emptyList(),
    @SerializedName("mpd") val mpd: List<String?>? = emptyList(),
    @SerializedName("mpdp") val mpdp: List<Any?>? = emptyList(),
    @SerializedName("p2p") val p2p: List<P2p?>? = emptyList()
)
