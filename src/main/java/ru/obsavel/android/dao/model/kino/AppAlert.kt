/*
 * Alert model that pairs an enable flag with text; it defaults to disabled and empty.
 */
package ru.obsavel.android.dao.model.kino

data class AppAlert(
	val enable: Boolean = false,
	val text: String = ""
)
