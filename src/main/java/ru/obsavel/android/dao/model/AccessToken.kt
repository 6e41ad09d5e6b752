/*
 * Gson-mapped pair of access and refresh tokens, with empty-string defaults for Kotlin
 * construction.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("access_token")
    val accessToken: String? = "",
    @SerializedName("refresh_token")
    val refreshToken: String? = ""
) {
    /**
     * Copies both tokens from the given User.
     */
    constructor(user: User) : this(user.accessToken, user.refreshToken)
}
