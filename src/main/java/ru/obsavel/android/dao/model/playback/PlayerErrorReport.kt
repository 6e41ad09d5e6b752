/*
 * Pairs a nullable error message with a nullable feed string.
 */
package ru.obsavel.android.dao.model.playback

data class PlayerErrorReport(
    val message: String?,
    val feed: String?
)
