/*
 * Extends Video with a view count, an air date and an issue, and filters news lists by title.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.obsavel.android.dao.model.Video

class NewsVideo(
    @SerializedName("views_count") val views: Int,
    @SerializedName("aired_at") val aired: Date, val issue: Issue?
) : Video()

/**
 * Drops videos whose title contains either fixed phrase. It also drops any video with a null
 * title, since null == false is false.
 */
fun List<NewsVideo>.filterNews(): List<NewsVideo> {
    return filter { it.title?.contains("Выпуск новостей") == false && it.title?.contains("Выпуск программы \"Время\"") == false }

}
