/*
 * Gson model that pairs an image with a name; both default to empty strings.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class Ok(
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("name")
    val name: String? = ""
)
