/*
 * Pairs the main page's collections with its view items, as MainPageLoader returns them.
 */
package app.main

import ru.obsavel.android.dao.model.kino.Collection
import ru.obsavel.android.dao.model.tv.MovieView

data class MainPageContent(
    val collections: List<Collection>,
    val viewItems: List<MovieView>,
)
