/*
 * Maps the serialized key time_left onto timeLeft, whose Kotlin default is zero.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName

data class Description(
    @SerializedName("time_left")val timeLeft: Int = 0
)
