/*
 * One advert's begin, end and duration values, all held as longs.
 */
package ru.obsavel.android.dao.model

data class Advert(
    val begin: Long,
    val end: Long,
    val duration: Long
)
