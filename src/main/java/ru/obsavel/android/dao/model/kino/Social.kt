/*
 * Gson model holding the "ok" and "vk" objects, each defaulting to a fresh instance.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class Social(
    @SerializedName("ok") val ok: Ok? = Ok(),
    @SerializedName("vk") val vk: Vk? = Vk()
)
