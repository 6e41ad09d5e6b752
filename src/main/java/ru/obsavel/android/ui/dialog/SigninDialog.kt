/*
 * Runs a phone sign-in flow. Submitting a phone number sends a sign-in request, and success or
 * certain API error codes open a second dialog that asks for a four-character confirmation code.
 * The code is either typed into a CodeInputView or delivered by a broadcast, and both paths lead
 * to onCodeEntered, which sends the verification request. On success both dialogs close, tracking
 * and session refresh run, and the optional callback fires. On failure the input is reset for
 * another attempt. The broadcast receiver is registered when the code dialog opens and
 * unregistered when that dialog is dismissed.
 */
package ru.obsavel.android.ui.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import auth.PendingRequest
import auth.SignInRequest
import auth.TrackingHelper
import codeinput.CodeListener
import com.raycoarana.codeinputview.CodeInputView
import dialogs.BaseDialog
import dialogs.DialogStyle
import gms.GmsHelper
import ru.obsavel.android.App
import ru.obsavel.android.dao.model.exception.ApiException
import ru.obsavel.android.ui.DialogUtils
import ru.obsavel.android.util.LogHelper
import ru.obsavel.android.util.SessionHelper
import ru.tv1.kino.R

class SigninDialog(
    context: Context,
    private val closeOnSuccess: Boolean = false,
    val onSuccess: (() -> Unit)? = null
) : BaseDialog(context) {

    var pendingRequest: PendingRequest? = null
    var codeInputView: CodeInputView? = null
    var alertDialog: AlertDialog? = null

    /**
     * This getter always returns true, so onSubmit always takes the SMS branch.
     */
    private val canUseSmsCode: Boolean
        get() = true

    private fun createCodeWatcher(): CodeListener {
        return object : CodeListener {
            override fun onCharEntered(ch: Char) {
                val code = codeInputView!!.code.toString()
                // This fires once, when the fourth character arrives. Disabling the view before
                // sending means the isEnabled check blocks a second submission while the request
                // is running.
                if (code.length == 4 && codeInputView!!.isEnabled) {
                    codeInputView!!.isEnabled = false
                    onCodeEntered(code)
                }
            }

            override fun onCodeCleared() {}
        }
    }

    private fun onCodeEntered(code: String) {
        val request = PendingRequest()
        // This throws if phoneNumber() returns null.
        val phone = phoneNumber()!!
        request.send(
            code,
            phone,
            App.apiClient(context),
            context,
            { onSignInSuccess() },
            { e ->
                codeInputView!!.startAnimation(shakeAnimation())
                // On failure, the field is cleared, re-enabled and focused so the user can type
                // again. Without re-enabling it, the watcher's isEnabled check would block every
                // later attempt.
                codeInputView!!.setCode("")
                codeInputView!!.isEnabled = true
                codeInputView!!.setShowKeyboard(true)
                codeInputView!!.setEditable(true)
                codeInputView!!.requestFocus()
                Toast.makeText(
                    context,
                    context.getString(R.string.sign_in_verify_error),
                    Toast.LENGTH_SHORT
                ).show()
                pendingRequest = null
            })
    }

    private fun onSignInSuccess() {
        // This closes the phone-entry dialog and the code dialog. Dismissing alertDialog also runs
        // its dismiss listener, which unregisters the SMS receiver.
        activeDialog()?.dismiss()
        alertDialog!!.dismiss()
        TrackingHelper().track(context, App.apiClient(context))
        SessionHelper.get()?.refresh()
        LogHelper.log()
        Toast.makeText(context, R.string.sign_in_success, Toast.LENGTH_SHORT).show()
        pendingRequest = null
        onSuccess?.invoke()
    }

    fun showCodeDialog() {
        try {
            // At most one receiver is registered per dialog instance. Registration exceptions are
            // swallowed, which leaves typing as the only way to enter the code.
            if (smsReceiver == null) {
                smsReceiver = SMSCodeReceiver()
                ContextCompat.registerReceiver(
                    context,
                    smsReceiver,
                    IntentFilter("obsavel.intent.SMSReceiver"),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            }
        } catch (e: Exception) {/* Ignore */
        }

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_enter_code, null)
        alertDialog = AlertDialog.Builder(context)
            .setTitle(getTitle())
            .setView(view)
            .setNegativeButton(context.getString(R.string.back), null)
            .setCancelable(true)
            .setOnDismissListener { unregisterSmsReceiver() }
            .create()
        alertDialog!!.show()
        codeInputView = view.findViewById<View>(R.id.code) as CodeInputView
        codeInputView!!.requestFocus()
        // The complete listener passes only the last character. The watcher reads the whole code
        // back from the view, so the character argument itself is unused.
        createCodeWatcher().let { w -> codeInputView!!.addOnCompleteListener { w.onCharEntered(it.last()) } }
    }

    /**
     * This is non-null exactly while a receiver is registered. unregisterSmsReceiver resets it to
     * null.
     */
    private var smsReceiver: SMSCodeReceiver? = null

    // Unregisters the SMS code receiver if one is registered.
    private fun unregisterSmsReceiver() {
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }

    inner class SMSCodeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val code = intent.getStringExtra("code") ?: return
            // Codes that arrive after the code dialog has closed are ignored. While the dialog is
            // showing, the code is filled in and the view is disabled before verifying, so the
            // typed-completion path cannot resubmit it.
            if (alertDialog != null && alertDialog!!.isShowing) {
                codeInputView!!.setCode(code)
                codeInputView!!.isEnabled = false
                onCodeEntered(code)
            }
        }
    }

    override fun getTitle(): String {
        return context.getString(R.string.sign_in_dialog_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sign_in
    }

    override fun onSubmit(phoneNumber: String) {
        LogHelper.log()
        if (canUseSmsCode) {
            if (context.resources.getBoolean(R.bool.gms)) {
                GmsHelper.register(context)
            }
            // Success opens the code dialog. The error handler casts to ApiException, so any other
            // exception type throws a ClassCastException here.
            SignInRequest().send(phoneNumber, context, App.apiClient(context), closeOnSuccess,
                { showCodeDialog() },
                { e ->
                    when ((e as ApiException).code) {
                        // 5: no user is registered for this phone number
                        5 -> {
                            DialogUtils.show(
                                DialogStyle.ERROR,
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.sign_in_dialog_no_user_found)
                            )
                            LogHelper.log()
                        }

                        // Error code 6 is treated like success and opens the code-entry dialog.
                        6 -> showCodeDialog()
                        // For code 7, the exception's own message is shown.
                        7 -> Toast.makeText(
                            context, e.message, Toast.LENGTH_SHORT
                        ).show()

                        else -> {
                            LogHelper.log()
                            Toast.makeText(
                                context,
                                context.getString(R.string.error_common),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                })
        }
    }

    /**
     * A non-null phone is stored and then submitted for sign-in. A null phone is passed to the
     * base implementation.
     */
    override fun submit(phone: String?) {
        LogHelper.log()
        if (phone != null) {
            storeCode(phone)
            onSubmit(phone)
        } else {
            super.submit(phone)
        }
    }

    companion object
}
