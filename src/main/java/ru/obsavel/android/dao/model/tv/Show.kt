/*
 * Describes a TV show parsed from JSON with Gson, renaming several keys and defaulting every
 * field, and checks whether any of its rubrics holds a given video.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName as JsonName
import java.io.Serializable

data class Show(
    @field:JsonName("banner_url") val banner: String = "",
    val categories: List<String> = emptyList(),
    val content_collections_ids: List<Int> = emptyList(),
    val description: String = "",
    val id: Int = 0,
    var position: Int = 0,
    val poster_sqr_url: String = "",
    @field:JsonName("poster_url") val image: String = "",
    val poster_vert_url: String = "",
    val rubrics: List<Rubric> = emptyList(),
    @field:JsonName("show_type") val type: String = "",
    @field:JsonName("title") val name: String = "",
    val updated_at: String = "",
    val url: String = ""
) : Serializable {
    /**
     * Null video lists count as empty; true once any video id equals videoId.
     */
    fun containsVideo(videoId: Int?): Boolean {
        return rubrics
            .flatMap { it.videos ?: emptyList() }
            .any { it.id == videoId }
    }

    /**
     * First category, or empty when the list is empty.
     */
    val category: String
        get() = categories.firstOrNull() ?: ""
}
