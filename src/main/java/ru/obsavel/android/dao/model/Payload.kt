/*
 * Groups a Profile with favorite and watch-later video counts held in snake_case properties.
 */
package ru.obsavel.android.dao.model

data class Payload(
    val favorite_videos_count: Int,
    val profile: Profile,
    val watch_later_videos_count: Int
)
