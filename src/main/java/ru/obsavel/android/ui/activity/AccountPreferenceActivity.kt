/*
 * Shows AccountPreferenceFragment full-screen under an action bar titled with the account title,
 * with an up arrow that closes the screen.
 */
package ru.obsavel.android.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.screens.AccountPreferenceFragment
import ru.tv1.kino.R

/** The account screen: phone number, registration date, subscriptions and sign-out. */
class AccountPreferenceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.account_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on a first creation: after a recreation the fragment manager has already restored
        // the fragment, and replacing it would swap in a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, AccountPreferenceFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this screen and returns to the one below it; every other item gets the
        // default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
