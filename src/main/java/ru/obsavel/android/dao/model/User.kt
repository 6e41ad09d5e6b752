/*
 * Carries the access and refresh tokens read from snake_case JSON keys, plus a Payload object.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName as b_2

data class User (
        @b_2("access_token") val accessToken: String,
        @b_2("refresh_token") val refreshToken: String,
        val payload: Payload)
