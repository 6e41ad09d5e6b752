/*
 * Gson-mapped catalog and label strings plus a nullable list of nullable Item entries.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as b_2

data class Certificate(

	@field:b_2("catalog")
	val catalog: String? = "",

	@field:b_2("items")
	val items: List<Item?>? = emptyList(),

	@field:b_2("label")
	val label: String? = ""
)
