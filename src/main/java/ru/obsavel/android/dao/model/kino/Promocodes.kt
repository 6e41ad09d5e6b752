/*
 * Gson model with one nullable available flag, which is false when the key is absent.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class Promocodes(
    @SerializedName("available") val available: Boolean? = false
)
