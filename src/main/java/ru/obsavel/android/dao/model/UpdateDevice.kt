/*
 * Holds the integer Gson reads from the JSON key "status", nullable and defaulting to zero.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName as b_2

data class UpdateDevice(
        @b_2("status") val status: Int? = 0
)
