/*
 * Auth request payload whose only field is a uuid string.
 */
package ru.obsavel.android.dao.model

data class AuthRequest(
    val uuid: String
)
