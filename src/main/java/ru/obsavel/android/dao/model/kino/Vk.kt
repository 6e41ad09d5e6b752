/*
 * Gson model of a vk profile holding an image and a name, both defaulting to empty.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class Vk(
    @SerializedName("image") val image: String? = "",
    @SerializedName("name") val name: String? = ""
)
{
    override fun toString(): String {
        return "Vk(image=$image, name=$name)"
    }
}
