package downloads.ui

import android.content.Intent
import android.view.View
import ru.obsavel.android.ui.activity.AccountPreferenceActivity
import ru.obsavel.android.ui.dialog.SigninDialog

/**
 * The drawer header's click: kind 0 (signed in) opens the account screen, kind 1 (signed out)
 * opens the phone sign-in dialog. The drawer closes either way.
 */
class HeaderClickListener(private val controller: NavigationDrawerController, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = controller.activity
        // Any kind other than 0 opens the sign-in dialog.
        when (kind) {
            0 -> activity.startActivity(Intent(activity, AccountPreferenceActivity::class.java))
            else -> SigninDialog(activity).show()
        }
        // The drawer closes after whichever screen or dialog was opened.
        controller.closeDrawerIfOpen()
    }
}
