package handler

import ru.obsavel.android.dao.model.tv.MovieView

/** What a click on a continue-watching card does with its item. */
typealias ContentSource = (MovieView) -> Unit
