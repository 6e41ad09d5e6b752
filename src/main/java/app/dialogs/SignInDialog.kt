package app.dialogs

import android.app.Dialog
import android.view.animation.Animation
import androidx.appcompat.app.AlertDialog
import com.raycoarana.codeinputview.CodeInputView
import ru.obsavel.android.ui.dialog.SigninDialog

/**
 * The sign-in dialog SignInSuccessAction and SignInErrorHandler serve is SigninDialog; below are
 * their names for its parts: dialog the phone dialog, dialog2 the code dialog, callback the
 * success callback, codeInput the code field.
 */
typealias SignInDialog = SigninDialog

val SignInDialog.dialog: Dialog?
    get() = activeDialog()

val SignInDialog.dialog2: AlertDialog?
    get() = alertDialog

val SignInDialog.callback: (() -> Unit)?
    get() = onSuccess

val SignInDialog.codeInput: CodeInputView?
    get() = codeInputView

val SignInDialog.shakeAnimation: Animation
    get() = shakeAnimation()
