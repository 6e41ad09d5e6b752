package app.inject

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activity base type: an AppCompat activity, extended by the Hilt-wired screen bases.
 */
abstract class ActivityRef : AppCompatActivity()
