package download.ui

import ru.obsavel.android.ui.adapter.EpisodesCardListAdapter

/** The full-width episode cards of the episodes list screen. */
typealias EpisodesAdapter = EpisodesCardListAdapter
