package app.dialogs

import androidx.fragment.app.FragmentActivity
import ru.obsavel.android.ui.dialog.PayOptionsDialog

/**
 * The two-option pay dialog as PayOptionsAction shows it: the caller sets its texts and buttons.
 * kind tells which choice it offers: 0 buy or rent, 1 (the default) two subscriptions.
 */
class SimplePayOptionsDialog @JvmOverloads constructor(activity: FragmentActivity, val kind: Int = 1) :
    PayOptionsDialog(activity)
