/*
 * Runs after a sign-in step succeeds, with the action code choosing the step. Action 0 opens the
 * code dialog. Any other action closes the active and alert dialogs, starts loading through
 * DefaultPlayerHooks, toasts success and calls the flow's onSuccess if it is set.
 */
package app.dialogs

import ru.obsavel.android.ui.dialog.SigninDialog as SignInDialog
import android.widget.Toast
import app.heartbeat.DefaultPlayerHooks
import ru.tv1.kino.R

class SignInSuccessAction(private val flow: SignInDialog, private val action: Int) :
    Function0<Unit> {

    override fun invoke() {
        when (action) {
            0 -> {
                flow.showCodeDialog()
            }
            else -> {
                val dialog = flow.activeDialog()
                val context = flow.context
                dialog?.dismiss()
                val dialog2 = flow.alertDialog
                // alertDialog must be non-null here, or the !! throws before the load, toast and
                // callback run.
                dialog2!!.dismiss()
                DefaultPlayerHooks().launchLoad(context, com.bumptech.glide.f_2.h(context))
                val duration = Toast.LENGTH_SHORT
                Toast.makeText(context, R.string.sign_in_success, duration).show()
                flow.onSuccess?.invoke()
                return
            }
        }
    }
}
