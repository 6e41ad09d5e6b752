/*
 * Innermost level of the error shape, carrying a single string code.
 */
package ru.obsavel.android.dao.model.channel

data class ErrorConfirmation(val code: String)
