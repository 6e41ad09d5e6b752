package activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the full-screen player: an AppCompat activity (lifecycle scope, AppCompat dialogs)
 * whose key events reach the focused player view, which PlayVideoActivity focuses once playback
 * starts.
 */
open class KeyEventsActivity : AppCompatActivity()
