/*
 * Handles a failed sign-in step of SignInDialog, with the handling chosen by an action code.
 * Action 0 handles a failed phone step by the ApiException code: it toasts phone_number_wrong for
 * 2, shows the no-user message for 5, opens the code dialog for 6, toasts the exception message
 * for 7 and shows a common error otherwise. Any other action shakes and resets the code input so
 * the user can enter the code again.
 */
package app.dialogs

import ru.obsavel.android.ui.dialog.SigninDialog as SignInDialog
import android.widget.Toast
import app.ui.DialogUtils
import com.raycoarana.codeinputview.CodeInputView
import ru.obsavel.android.dao.model.exception.ApiException
import ru.tv1.kino.R

class SignInErrorHandler(private val flow: SignInDialog, private val action: Int) :
    (Exception) -> Unit {

    override fun invoke(e: Exception) {
        when (action) {
            0 -> {
                val context = flow.context
                // An exception other than ApiException makes this cast throw a ClassCastException.
                when ((e as ApiException).code) {
                    2 -> Toast.makeText(
                        context, context.getString(R.string.phone_number_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                    5 -> DialogUtils.showMessage(context, context.getString(R.string.error),
                        context.getString(R.string.sign_in_dialog_no_user_found))
                    6 -> flow.showCodeDialog()

                    7 -> Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    else -> Toast.makeText(
                        context, context.getString(R.string.error_common),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            else -> {
                val codeInput: CodeInputView? = flow.codeInputView
                codeInput!!.startAnimation(flow.shakeAnimation())
                // Clearing, enabling, showing the keyboard and making the input editable let the
                // user type a new code right after the shake.
                codeInput.setCode("")
                codeInput.isEnabled = true
                codeInput.setShowKeyboard(true)
                codeInput.setEditable(true)
                codeInput.requestFocus()
                val context = flow.context
                Toast.makeText(context, context.getString(R.string.sign_in_verify_error),
                    Toast.LENGTH_SHORT).show()
                return
            }
        }
    }
}
