/*
 * Profile model mapping the mobile_phone and user_name keys to camelCase properties; only avatar
 * is declared nullable.
 */
package ru.obsavel.android.dao.model

import com.google.gson.annotations.SerializedName

data class Profile(
    val avatar: String?,
    @SerializedName("mobile_phone")
    val mobilePhone: String,
    @SerializedName("user_name")
    val userName: String,
    val uuid: String
)
