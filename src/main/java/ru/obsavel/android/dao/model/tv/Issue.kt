/*
 * Holds one issue's id, title, url and air date, with the date read from the aired_at key.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

data class Issue(
    val id: Int?,
    val title: String?,
    val url: String?,
    @SerializedName("aired_at") val aired: Date?
) : Serializable
