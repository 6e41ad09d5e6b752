/*
 * Gson model of a badge holding a color and a name, both defaulting to empty strings.
 */
package ru.obsavel.android.dao.model.kino.labels

import com.google.gson.annotations.SerializedName

data class BadgeInfo(
    @SerializedName("color") val color: String? = "",
    @SerializedName("name") val name: String? = ""
)
{
    override fun toString(): String {
        return "BadgeInfo(color=$color, name=$name)"
    }
}
