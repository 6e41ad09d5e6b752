package ru.obsavel.android.cast

import android.content.Context

/**
 * The title the cast control screen shows for the played video: its own name (a trailer's is
 * "Трейлер / <movie>"), else the movie's name, without surrounding blanks.
 */
fun cleanTitle(video: ru.obsavel.android.dao.model.kino.Episode, context: Context): String {
    val name = video.name
    // A blank name falls back to movieName, and a missing one gives an empty title.
    return (if (!name.isNullOrBlank()) name else video.movieName ?: "").trim()
}
