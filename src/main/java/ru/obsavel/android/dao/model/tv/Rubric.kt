/*
 * Models a rubric of project videos, with Gson field names, whose equality and hash rest on id
 * alone. Reading videos stamps each video with this rubric's id and reference. addVideos appends
 * only non-null videos not already present.
 */
package ru.obsavel.android.dao.model.tv

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

open class Rubric(
    val id: Int,
    @field:SerializedName("title") val name: String,
    @field:SerializedName("video_count") val videosCount: Int,
    val position: Int,
    @field:SerializedName("updated_at") val updated: Date,
    @field:SerializedName("content_collections_ids") val collections: List<Int>?
) : Serializable {
    var videos: MutableList<ProjectVideo>? = ArrayList()
        get() {
            field?.forEach {
                it.rubricId = id
                it.rubric = this
            }
            return field
        }

    fun addVideos(videos: List<ProjectVideo?>?) {
        if (videos.isNullOrEmpty()) return
        for (video in videos) {
            // If videos has been set to null, the safe call drops every add.
            if (video != null && !hasVideo(video)) this.videos?.add(video)
        }
    }

    fun hasVideo(video: ProjectVideo): Boolean {
        videos.orEmpty().forEach {
            // Only hash codes are compared, so distinct videos with equal hashes count as
            // duplicates.
            if (it.hashCode() == video.hashCode()) return true
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val rubric = other as Rubric
        return id == rubric.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "Rubric{" + "name='" + name + '\'' + ", id=" + id + ", collections=" + collections + '}'
    }
}
