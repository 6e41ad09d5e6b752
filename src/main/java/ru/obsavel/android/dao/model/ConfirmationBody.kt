/*
 * Data class wrapping one Confirmation value; equality and copy are generated from that field.
 */
package ru.obsavel.android.dao.model

data class ConfirmationBody(
    val confirmation: Confirmation,
)
