package ru.obsavel.android.ui.activity

import android.os.Bundle
import app.kino.ui.BaseActivity
import app.screens.EpisodesFragment
import ru.tv1.kino.R

/**
 * All episodes of one season (extras movie_id, season and title, put by the season's "all" button
 * on the movie page), shown by EpisodesFragment under a toolbar titled with the season.
 */
class EpisodesActivity : BaseActivity() {

    override val menuResource: Int
        get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episodes)
        setupToolbar(intent.getStringExtra("title"))
        // Only on first creation; after a recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.episodes_fragment, EpisodesFragment())
                .commit()
        }
    }
}
