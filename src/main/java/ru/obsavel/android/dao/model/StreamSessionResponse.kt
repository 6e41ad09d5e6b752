/*
 * Holds the value Gson reads from the JSON key "s", nullable and defaulting to empty.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName as b_2

data class StreamSessionResponse(
        @b_2("s") val s: String? = ""
)
