/*
 * Holds one pricing option parsed by Gson from keys such as cost_month and months. Every field is
 * nullable and defaults to zero or an empty string.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("catalog")
    val catalog: String? = "",
    @SerializedName("cost_default")
    val costDefault: Int? = 0,
    @SerializedName("cost_month")
    val costMonth: Int? = 0,
    @SerializedName("cost_total")
    val costTotal: Int? = 0,
    @SerializedName("discount")
    val discount: Int? = 0,
    @SerializedName("months")
    val months: Int? = 0,
    @SerializedName("tier")
    val tier: String? = ""
)
