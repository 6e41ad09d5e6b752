package app.dialogs

import androidx.fragment.app.FragmentActivity

/** The screen a pre-payment playback check runs from. */
class DrmHelper {
    /**
     * Must be set before a check button is tapped; reading it unset throws.
     */
    lateinit var context: FragmentActivity
}
