/*
 * Derives a show's first category and its most recently aired video.
 */
package ru.obsavel.android.dao.model.tv

data class OneTvProject(val show: Show = Show()) {

    val category: String?
        get() = if (show.categories.size > 0) show.categories[0] else ""

    /**
     * Videos without an airDate rank as time 0, and having no videos at all gives null.
     */
    val lastVideo: ProjectVideo?
        get() = show.rubrics
            .flatMap { it.videos ?: emptyList() }
            .maxByOrNull { it.airDate?.time ?: 0L }

}
