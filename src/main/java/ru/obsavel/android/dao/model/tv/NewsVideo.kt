package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName

import java.util.Date

import ru.obsavel.android.dao.model.Video

/**
 * Gson fills these from views_count and aired_at; aired can still be null despite its type.
 */
class NewsVideo(
    @SerializedName("views_count") val views: Int,
    @SerializedName("aired_at") val aired: Date, val issue: Issue?
) : Video()
