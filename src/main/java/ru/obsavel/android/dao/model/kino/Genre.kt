/*
 * Holds one genre parsed by Gson, where is_selected marks it as chosen.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class Genre(
    val id: Int = 0,
    val name: String = "",
    val image: String = "",
    @SerializedName("is_selected") val isSelected: Boolean = false
)
