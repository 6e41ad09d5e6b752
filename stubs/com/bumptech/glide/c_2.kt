// Stands in for com.bumptech.glide.c_2 of the app's shrunk build, a holder of static helpers that
// the shrinker merged into Glide's package. Only the members called so far are here:
// n gives the player's title for an episode.
package com.bumptech.glide

import android.content.Context
import ru.obsavel.android.dao.model.kino.Episode
import ru.tv1.kino.R

object c_2 {
    /**
     * The movie's name; for a series also "N серия, M сезон" (or "N серия" when there are no
     * seasons), e.g. "Метод. 3 серия, 2 сезон".
     */
    @JvmStatic
    fun n(episode: Episode, context: Context): String {
        val name = episode.movieName ?: episode.name ?: ""
        if (!episode.isSerialSource) return name
        val number = if (episode.season > 0)
            context.getString(R.string.episode_season_number, episode.number, episode.season)
        else
            context.getString(R.string.episode_number, episode.number)
        return if (name.isEmpty()) number else "$name. $number"
    }
}
