/*
 * Gson-mapped payment order with a redirect URL, a QR code as base64 and as SVG, and an order id;
 * paymentTitleId is the only field without a serialized name.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as b_2

data class CheckOrderIdQr(

        @field:b_2("redirect_url")
        val redirectUrl: String? = null,

        @field:b_2("qr_code_base64")
        val qrCodeBase64: String? = null,


        @field:b_2("qr_code_svg")
        val qrCodeSVG: String? = null,

        @field:b_2("order_id")
        val orderId: String? = "",

        val paymentTitleId: Int = 0
)
