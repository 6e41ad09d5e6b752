/*
 * Error payload with code, text description and message; each is nullable but defaults to 0 or an
 * empty string.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("message")
    val message: String? = ""
)
