/*
 * Gson-mapped order check holding an access token, cost, item and serial ids, order id and paid
 * time, all nullable.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as b_2

data class CheckOrderId(

	@field:b_2("access_token")
	val accessToken: String? = null,

	@field:b_2("cost")
	val cost: Int? = 0,

	@field:b_2("item_id")
	val itemId: Int? = 0,

	@field:b_2("order_id")
	val orderId: String? = "",

	@field:b_2("paid_time")
	val paidTime: Int? = 0,

	@field:b_2("serial_id")
	val serialId: Int? = 0
)
