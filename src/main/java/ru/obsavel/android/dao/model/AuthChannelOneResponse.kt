/*
 * Response wrapper whose single field holds the AuthRequest.
 */
package ru.obsavel.android.dao.model

data class AuthChannelOneResponse(
    val auth_request: AuthRequest
)
