/*
 * Holds an access token and a user id, with snake_case property names and no SerializedName
 * mapping.
 */
package ru.obsavel.android.dao.model

data class PartherKinoResponse(
    val access_token: String,
    val user_id: String
)
