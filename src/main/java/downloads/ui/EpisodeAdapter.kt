package downloads.ui

import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter

/** The episode cards of a season carousel on the movie page. */
typealias EpisodeAdapter = EpisodesCardListAdapter
