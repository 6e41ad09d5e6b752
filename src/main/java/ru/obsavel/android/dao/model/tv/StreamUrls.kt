/*
 * Lists stream URLs by format with a country; every field may be null.
 */
package ru.obsavel.android.dao.model.tv

data class StreamUrls(
    val country: String? = null,
    val hds: List<String>? = null,
    val hls: List<String>? = null,
    val hlsp: List<String>? = null,
    val mpd: List<String>? = null,
    val mpdp: List<String>? = null
)
