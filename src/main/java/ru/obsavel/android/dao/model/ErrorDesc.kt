/*
 * Same shape as Error, except that description is a nested Description object carrying time_left
 * rather than text.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName

data class ErrorDesc(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("description")
    val description: Description? = null,
    @SerializedName("message")
    val message: String? = ""
)
