package ru.obsavel.android.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.screens.DownloadsFragment
import ru.tv1.kino.R

/**
 * The downloads screen: hosts DownloadsFragment. With a "movie_id" extra the fragment lists that
 * serial's seasons, and the "title" extra names the screen.
 */
class DownloadsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without a title extra the screen is named as the drawer's downloads item.
        title = intent.getStringExtra("title") ?: getString(R.string.nav_my_downloads)
        // The fragment is the framework one, so it goes through the framework fragment manager;
        // after a recreation the restored one is kept.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            fragmentManager.beginTransaction()
                .replace(android.R.id.content, DownloadsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen rather than starting a parent activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
