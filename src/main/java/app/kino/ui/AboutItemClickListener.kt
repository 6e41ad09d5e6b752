/*
 * Handles clicks on the About screen's preferences, choosing the action from the kind given at
 * construction. Kinds 0 to 2 post an l_2 runnable to the About activity's UI thread, passing a
 * title and URL read from string resources. Kind 3 builds a support email. Any other kind counts
 * taps in the activity's shared tapCount and lastTapTime fields, and after the tenth tap it either
 * clears developer mode or asks for a PIN. Every branch returns false, so the click is reported as
 * not consumed.
 */
package app.kino.ui

import alert.AlertBuilder
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import androidx.preference.Preference
import storage.SessionManager
import app.dialogs.DialogButtonListener
import dialogs.InputDialogListener
import preference.PreferenceClickListener
import ru.obsavel.android.ui.activity.AboutActivity
import ru.tv1.kino.R
import support.AppInfo

/**
 * kind selects the branch in onPreferenceClick, and every value other than 0 to 3 falls into the
 * tap counter.
 */
class AboutItemClickListener(val about: AboutActivity.AboutActivityEntryPoint, val kind: Int) : PreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                val title = about.getString(R.string.settings_help)
                val url = about.getString(R.string.help_url)
                about.requireAboutActivity().runOnUiThread(androidx.emoji2.text.l_2(about, title, url, 16))
            }
            1 -> {
                val title = about.getString(R.string.settings_rules)
                val url = about.getString(R.string.rules_url)
                about.requireAboutActivity().runOnUiThread(androidx.emoji2.text.l_2(about, title, url, 16))
            }
            2 -> {
                val title = about.getString(R.string.privacy_rules)
                val url = about.getString(R.string.privacy_url)
                about.requireAboutActivity().runOnUiThread(androidx.emoji2.text.l_2(about, title, url, 16))
            }
            3 -> {
                // EXTRA_EMAIL takes a string array, so the recipient goes into a one-element array
                // that is filled below.
                val emails = arrayOfNulls<String>(1)
                val parentActivity = about.requireAboutActivity()
                val subject = parentActivity.resources.getString(R.string.support_mail_subject)
                val i = Intent(Intent.ACTION_SENDTO)
                i.type = "message/rfc822"
                val email = parentActivity.resources.getString(R.string.support_email)
                emails[0] = email
                // A mailto: URI with no address is used with ACTION_SENDTO, and the recipient is
                // supplied through EXTRA_EMAIL instead.
                i.data = Uri.parse("mailto:")
                i.putExtra(Intent.EXTRA_EMAIL, emails)
                i.putExtra(Intent.EXTRA_SUBJECT, subject)
                // The body starts with the AppInfo.collect block. When the session has a msisdn,
                // an Account line prefixed with + follows. A closing rule and a blank line come
                // last.
                var appInfo = "----------- App Information ----------\n" + AppInfo.collect(parentActivity) + "\n"
                if (SessionManager.instanceHolder.getInstance()?.msisdn != null) {
                    appInfo += "Account: +" + SessionManager.instanceHolder.getInstance()!!.msisdn + "\n"
                }
                appInfo += "---------------------------------------------\n\n"
                i.putExtra(Intent.EXTRA_TEXT, appInfo)
                parentActivity.startActivity(Intent.createChooser(i, null as CharSequence?))
            }
            else -> {
                // A gap of more than 3000 ms since lastTapTime resets the count and starts a new
                // window. lastTapTime is set only here, so ten taps must fall within 3000 ms of
                // the first tap of a burst, not of the latest one.
                val now = System.currentTimeMillis()
                if (now - about.requireAboutActivity().lastTapTime > 3000L) {
                    about.requireAboutActivity().tapCount = 0
                    about.requireAboutActivity().lastTapTime = System.currentTimeMillis()
                }
                about.requireAboutActivity().tapCount++
                if (about.requireAboutActivity().tapCount > 9) {
                    about.requireAboutActivity().tapCount = 0
                    val session = SessionManager.instanceHolder.getInstance()!!
                    if (session.getBooleanSafe("dev_mode", false)) {
                        about.setDevMode(false)
                    } else {
                        val activity = about.requireAboutActivity()
                        // c_2 is built with code 17 and the entry point, then handed to the OK
                        // button's listener as its callback.
                        val callback = io.sentry.android.core.c_2(17, about)
                        val dialog = AlertBuilder(activity, R.style.TV_Theme_AppCompat_Dialog_Alert)
                        dialog.setTitle("Enter PIN code")
                        val input: EditText = EditText(activity)
                        input.setSingleLine()
                        input.gravity = Gravity.CENTER_HORIZONTAL
                        input.inputType = InputType.TYPE_CLASS_TEXT
                        dialog.setView(input)
                        // The dialog is not cancelable, so it closes only through OK or Cancel.
                        dialog.params.cancelable = false
                        dialog.setPositiveButton(R.string.ok, InputDialogListener(input, 1, callback))
                        dialog.setNegativeButton(R.string.cancel, DialogButtonListener(2))
                        dialog.show()
                    }
                }
                return false
            }
        }
        return false
    }
}
