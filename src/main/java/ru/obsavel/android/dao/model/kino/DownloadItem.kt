/*
 * Base for download entries, giving a mutable season that defaults to 1.
 */
package ru.obsavel.android.dao.model.kino

open class DownloadItem(
    var season: Int=1
)
