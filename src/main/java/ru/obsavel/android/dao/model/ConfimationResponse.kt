/*
 * Data class holding a single User value as a response model, with no other fields.
 */
package ru.obsavel.android.dao.model

data class ConfimationResponse(
    val user: User
)
