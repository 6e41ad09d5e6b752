/*
 * Holds a TV project with its rubrics and collection ids, and offers lookups over the rubrics'
 * videos. After parsing, onParsed removes from collections every id any rubric also lists, sorts
 * rubrics by ascending position, then runs each rubric's own onParsed. Lookups that read the first
 * rubric depend on that order. Equality and hashing use only id and name.
 */
package ru.obsavel.android.dao.model.tv

import eb.c_2

import java.util.Date

import ru.obsavel.android.dao.model.Deserializable

data class TvProject(
    val id: Int,

    @c_2("title")
    val name: String?,

    val description: String,

    @c_2("poster_url")
    val image: String,

    @c_2("banner_url")
    val banner: String,

    val categories: List<String>?,

    @c_2("updated_at")
    val lastUpdated: Date,

    val url: String,
    val position: Int,

    @c_2("content_collections_ids")
    var collections: MutableList<Int>?,

    @c_2("show_type")
    val type: String,

    var rubrics: MutableList<Rubric>

) : Deserializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || TvProject::class.java != other.javaClass) return false
        other as TvProject
        return id == other.id && name == other.name
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns true only when a non-null followedVideo equals the id of some video in any rubric;
     * rubrics with null or empty video lists are skipped.
     */
    fun containsVideo(followedVideo: Int?): Boolean {
        for (rubric in rubrics) {
            val videos = rubric.videos
            if (videos.isNullOrEmpty()) continue

            for (projectVideo in videos) {
                if (followedVideo != null && projectVideo.id == followedVideo) return true
            }
        }
        return false
    }

    /**
     * Works on the collections list in place and returns that same list, so the caller gets back
     * the filtered object itself. Example: collections [1, 2, 3] and one rubric listing [2] leaves
     * [1, 3]. When collections is null, nothing is removed and null is returned.
     */
    fun filterCollections(): MutableList<Int>? {
        if (rubrics.isNotEmpty()) {
            for (rubric in rubrics) {
                val collectionIds = rubric.collections
                if (collectionIds.isNullOrEmpty()) continue
                val rubricCollectionIds = this.collections ?: continue
                rubricCollectionIds.removeAll(rubric.collections!!)
            }
        }
        return collections
    }

    /**
     * Gives the first category, or an empty string when categories is null or empty.
     */
    fun getCategory(): String {
        val categories = this.categories

        if (categories != null && categories.size > 0) {
            return categories[0]
        }

        return ""
    }

    /**
     * Takes the first video of the first rubric, which after onParsed is the rubric with the
     * lowest position; null if there are no rubrics or no videos.
     */
    fun getLastVideo(): ProjectVideo? {
        if (rubrics.isNotEmpty()) {
            val videos = rubrics[0].videos
            if (!videos.isNullOrEmpty()) return videos[0]
        }
        return null
    }

    fun getRubric(followedRubric: Int?): Rubric? {
        for (rubric in rubrics) {
            if (followedRubric != null && rubric.id == followedRubric) return rubric
        }
        return null
    }

    /**
     * Unlike getLastVideo, skips videos in the first rubric until one whose type is "episode".
     */
    fun getSeeLastVideo(): ProjectVideo? {
        val first = rubrics.firstOrNull()

        return first?.videos?.firstOrNull { video -> video.type == "episode" }
    }

    override fun onParsed() {
        collections = filterCollections()

        // Subtracting positions orders rubrics from lowest to highest.
        rubrics.sortWith { lhs, rhs -> lhs.position - rhs.position }

        for (rubric in rubrics) {
            rubric.onParsed()
        }
    }

    override fun toString(): String {
        return "TvProject{" +
                "id=" + id +
                ", name='" + name + '\''.toString() +
                ", image='" + image + '\''.toString() +
                '}'.toString()
    }

}
