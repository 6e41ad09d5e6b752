package activities

import app.kino.ui.HiltActivityBase

/**
 * Base of the full-screen player: an AppCompat activity (lifecycle scope, AppCompat dialogs)
 * whose key events reach the focused player view, which PlayVideoActivity focuses once playback
 * starts. Its base, HiltActivityBase, injects the player's parental control once a context is
 * attached.
 */
open class KeyEventsActivity : HiltActivityBase()
