/*
 * Gson-mapped model of an enable1tv flag and a version string.
 */
package ru.obsavel.android.dao.model.kino

import com.google.gson.annotations.SerializedName as b_2

data class Android(

	@field:b_2("enable1tv")
	val enable1tv: Boolean? = false,

	@field:b_2("version")
	val version: String? = ""
)
