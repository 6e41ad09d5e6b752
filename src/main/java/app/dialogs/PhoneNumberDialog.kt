/*
 * Builds a phone-number entry dialog and validates the input, leaving the follow-up step to
 * subclasses through sendCode. showPhoneDialog must run first: it inflates the subclass layout,
 * shows the dialog and finds the phone and country-code fields that submit reads. The phone field
 * is prefilled from a saved msisdn and then from the SIM number, and the country code from the
 * session config. submit joins the two fields and parses them with RU as the default region. On
 * success it saves the number as msisdn and passes it to sendCode; on failure it shakes the field
 * and shows a toast.
 */
package app.dialogs

import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.listeners.FocusChangeListener
import app.log.AppLog
import storage.SessionManager
import app.telephony.SimInfo
import app.util.CountryPhoneNumber
import app.download.DurationFormatter
import app.util.PhoneNumbers
import app.inject.k_2
import app.inject.l_2
import java.util.Locale
import ru.tv1.kino.R

abstract class PhoneNumberDialog(@JvmField val context: FragmentActivity) {

    var phoneInput: EditText? = null
    var countryCodeInput: EditText? = null
    /**
     * Holds the number from the last submit, and is reset to null when parsing fails.
     */
    var phoneNumber: String? = null
    /**
     * Loaded once at construction and reused for every failed entry.
     */
    val shakeAnimation: Animation =
        AnimationUtils.loadAnimation(context, R.anim.shake_anim)

    abstract val layoutResId: Int
    abstract val title: String
    var dialog: l_2? = null
    var dialogView: View? = null

    fun submit() {
        var phone: CountryPhoneNumber? = null
        // The country code comes first, so "+7" and "9001234567" are parsed as "+79001234567".
        val s = countryCodeInput!!.text.toString() + phoneInput!!.text.toString()
        AppLog.v("entered: $s")
        // Any parse exception leaves phone null, which the branch below treats as invalid input.
        try {
            phone = PhoneNumbers.toPhone(PhoneNumbers.phoneUtil.parse(s, "RU"))
        } catch (ignored: Exception) {
        }

        AppLog.v("phone $phone")
        AppLog.v("onEnter: $phone")
        if (phone == null) {
            phoneInput!!.startAnimation(shakeAnimation)
            Toast.makeText(context, context.getString(R.string.phone_number_wrong),
                Toast.LENGTH_LONG).show()
            phoneNumber = null
            return
        }else {
            phoneNumber = phone.number
            val session = SessionManager.instanceHolder.getInstance()!!
            // Storing the number as msisdn lets the next showPhoneDialog prefill it.
            phoneNumber?.let { session.saveString("msisdn", it) }
            sendCode(phoneNumber)
        }
    }
    
    abstract fun sendCode(phone: String?)

    open fun showPhoneDialog(s: String?) {
        dialogView = LayoutInflater.from(context).inflate(layoutResId, null)
        val builder = k_2(context)
            .setTitle(title)
            .setView(dialogView)
        // make the dialog cancelable
        builder.a.n = true
        val builder2 = builder.setNegativeButton(R.string.cancel, null)
        // DialogButtonListener with action 0 ignores the click; the show listener below attaches
        // its own handling once the dialog is shown.
        builder2.a(context.getString(R.string.next), DialogButtonListener(0))
        dialog = builder2.create()
        dialog!!.setOnShowListener(DialogShowListener(0, this))
        dialog!!.show()

        // The fields are looked up only after show, so submit and the key listener depend on this
        // method having run. A layout without these ids fails the cast.
        phoneInput = dialogView?.findViewById<View>(R.id.phone) as EditText
        phoneInput!!.onFocusChangeListener = FocusChangeListener(2, this)
        phoneInput!!.requestFocus()
        val m = SessionManager.instanceHolder.getInstance()!!.msisdn
        // Only a saved number starting with 7 is reused, and just that one leading 7 is stripped.
        // For example, "79001234567" becomes "9001234567".
        if(m != null && m.startsWith("7")) {
            AppLog.v("m $m")
            phoneInput!!.setText(m.replace("^7".toRegex(), ""))
            phoneInput!!.setSelection(phoneInput!!.text.length)
        }
        countryCodeInput = dialogView?.findViewById<View>(R.id.countryCode) as EditText
        SessionManager.instanceHolder.getInstance()?.let { session ->
            session.config.countryCode?.let { countryCode ->
                countryCodeInput?.let { input ->
                    val util = PhoneNumbers.phoneUtil
                    val code = util.getCountryCodeForRegion(countryCode)
                    // trimStart('0') drops leading zeros, so a code of 0 shows as just "+".
                    input.setText("+" + code.toString().trimStart('0'))
                }
            }
        }
        phoneInput!!.setOnKeyListener(PhoneKeyListener(this))
        // try to read the device's own number from the SIM
        var simNumber: String?
        try {
            // A device without telephony, or any exception such as a missing permission, leaves
            // simNumber null.
            if (!context.packageManager.hasSystemFeature("android.hardware.telephony")) {
                AppLog.v("not supported")
                simNumber = null
            } else {
                val telephony = context.applicationContext.getSystemService("phone") as TelephonyManager?
                if (telephony != null && telephony.line1Number != null) {
                    simNumber = telephony.line1Number
                    // An empty line1Number is treated the same as no number.
                    if (TextUtils.isEmpty(simNumber)) {
                        simNumber = null
                    }
                } else {
                    simNumber = null
                }
            }
        } catch (e: Exception) {
            AppLog.v("no permission for getting phone number")
            simNumber = null
        }
        // The SIM country is cached once in SimInfo and lowercased with the default locale.
        if (SimInfo.countryIso == null) {
            val telephony = context.applicationContext.getSystemService("phone") as TelephonyManager
            SimInfo.countryIso = telephony.simCountryIso.lowercase(Locale.getDefault())
        }
        var phone: CountryPhoneNumber? = null
        try {
            // If simNumber is null or cannot be parsed, phone stays null and the field keeps any
            // value set above.
            phone = PhoneNumbers.toPhone(PhoneNumbers.phoneUtil.parse(simNumber, "RU"))
        } catch (ignored: Exception) {
        }
        phone?.also {
            // If the SIM number starts with the normalized country-code text, that prefix is cut
            // off so the two fields do not repeat it.
            val prefix = DurationFormatter.normalizeNumber(countryCodeInput!!.text.toString())
            var n = it.number
            if (n.startsWith(prefix)) {
                n = n.substring(prefix.length)
            }
            phoneInput!!.setText(n)
            phoneInput!!.setSelection(phoneInput!!.text.length)
            AppLog.v("preset mssidn from SIM")
        }
    }
}
