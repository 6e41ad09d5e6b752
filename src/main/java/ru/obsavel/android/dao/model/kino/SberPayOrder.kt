/*
 * Gson model holding an order's id and its iframe URL, both nullable.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as JsonKey

data class SberPayOrder(
        @JsonKey("iframe_url")
        val iframeUrl: String? = null,
        @JsonKey("order_id")
        val orderId: String? = ""
)
