/*
 * Event that reports one movie's favorite change along with the full list of favorite IDs.
 */
package ru.obsavel.android.dao.model.event

class FavoriteEvent(val movieId: Int, val isFavorite: Boolean, val favIds: List<Int>) : Event() {

    /**
     * Prints only movieId and the favorite state, leaving favIds out.
     */
    override fun toString(): String {
        return "FavoriteEvent{" +
                "movieId=" + movieId +
                ", favorite=" + isFavorite +
                '}'.toString()
    }
}
