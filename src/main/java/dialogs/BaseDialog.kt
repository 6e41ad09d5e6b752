package dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.i18n.phonenumbers.PhoneNumberUtil
import ru.tv1.kino.R
import storage.SessionManager

/**
 * A dialog that asks for a phone number: [getLayoutId] holds the country code field
 * (`countryCode`) and the number field (`phone`), [getTitle] titles it. Next parses the number;
 * a valid one reaches [submit] as digits with the country code ("79001234567"), an invalid one
 * reaches it as null, which shakes the field and says so. [onSubmit] is what the dialog does with
 * a valid number.
 */
abstract class BaseDialog(val context: Context) {

    private var dialog: AlertDialog? = null
    private var phoneInput: EditText? = null
    private var countryCodeInput: EditText? = null
    /**
     * Set only by storeCode; null until then.
     */
    private var phone: String? = null

    abstract fun getTitle(): String

    abstract fun getLayoutId(): Int

    abstract fun onSubmit(phoneNumber: String)

    fun show() {
        // Inflated with no parent, so the root's layout attributes are ignored.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
        phoneInput = view.findViewById(R.id.phone)
        countryCodeInput = view.findViewById(R.id.countryCode)
        // A saved Russian number is shown without its leading 7, after the +7 country code.
        val saved = SessionManager.getInstance()?.msisdn
        if (saved != null && saved.startsWith("7")) {
            phoneInput?.setText(saved.substring(1))
            // The cursor goes to the end of the restored number.
            phoneInput?.setSelection(phoneInput!!.text.length)
        }
        val alert = AlertDialog.Builder(context)
            .setTitle(getTitle())
            .setView(view)
            .setCancelable(true)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.next, null)
            .create()
        // Next is taken over once shown, so a wrong number keeps the dialog open.
        alert.setOnShowListener {
            // The button exists only once the dialog is shown, so it is wired here.
            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener { submit(parsePhone()) }
        }
        dialog = alert
        alert.show()
        // Focus is requested after show so the number field, not the country code, is active.
        phoneInput?.requestFocus()
    }

    /** The entered number as digits with the country code, or null when it is not a valid number. */
    private fun parsePhone(): String? {
        // An empty or missing country code defaults to "+7".
        val code = countryCodeInput?.text?.toString()?.ifEmpty { null } ?: "+7"
        val text = code + (phoneInput?.text?.toString() ?: "")
        return try {
            val util = PhoneNumberUtil.getInstance()
            // RU is the region for numbers typed without a "+" prefix; text that cannot be parsed
            // throws and gives null.
            val number = util.parse(text, "RU")
            // For "+7" and "9001234567": country code 7 and national number 9001234567 give
            // "79001234567".
            if (util.isValidNumber(number)) "${number.countryCode}${number.nationalNumber}" else null
        } catch (e: Exception) {
            null
        }
    }

    open fun submit(phone: String?) {
        // Invalid input keeps the dialog open, with a shake and a toast.
        if (phone == null) {
            phoneInput?.startAnimation(shakeAnimation())
            Toast.makeText(context, context.getString(R.string.phone_number_wrong), Toast.LENGTH_LONG)
                .show()
            return
        }
        onSubmit(phone)
    }

    /** The phone dialog while it is open. */
    fun activeDialog(): Dialog? = dialog

    fun shakeAnimation(): Animation = AnimationUtils.loadAnimation(context, R.anim.shake_anim)

    /** The number last stored by [storeCode]. */
    fun phoneNumber(): String? = phone

    /** Keeps the number for the code step and saves it as the session's msisdn. */
    fun storeCode(phone: String) {
        this.phone = phone
        SessionManager.getInstance()?.saveString("msisdn", phone)
    }
}
