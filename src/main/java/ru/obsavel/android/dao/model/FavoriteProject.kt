/*
 * Pairs a project id with a timestamp that defaults to the epoch milliseconds at construction.
 */
package ru.obsavel.android.dao.model

data class FavoriteProject(
    val id: Int,
    val date: Long = System.currentTimeMillis()
)
