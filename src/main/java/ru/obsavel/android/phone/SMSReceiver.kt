/*
 * Listens for incoming SMS broadcasts, joins the parts from one sender into a single body, and
 * searches it for a four-digit code after a colon. A found code is broadcast again as the "code"
 * extra, limited to this app's package.
 */
package ru.obsavel.android.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import java.util.regex.Pattern
import app.log.AppLog as AppLogger

class SMSReceiver : BroadcastReceiver() {

    /**
     * Returns group 1 of the first match, or null when nothing matches; for "Your code: 4821" it
     * returns "4821".
     */
    fun extractRegistrationCode(message: String): String? {
        val m = smsCodePattern.matcher(message)
        var result: String? = null
        if (m.find()) try {
            result = m.group(1).trim { it <= ' ' }
        } catch (e: Exception) {
            result = null
        }
        return result
    }

    override fun onReceive(context: Context, intent: Intent) {

        if (intent.action == "android.provider.Telephony.SMS_RECEIVED") {
            intent.extras?.also { bundle ->

                val pdus = bundle["pdus"] as Array<Any>? ?: return
                val sb = StringBuilder()
                var address: String? = null

                try {
                    for (pdu in pdus) {
                        // Parts longer than 1000 bytes are skipped, not parsed.
                        if ((pdu as ByteArray).size > 1000) continue
                        val message = SmsMessage.createFromPdu(pdu)
                        // The first part sets the sender; later parts are appended only if their
                        // address matches, ignoring case, and the first mismatch ends the loop.
                        if (address == null || address.equals(message.originatingAddress, ignoreCase = true)) {
                            sb.append(message.messageBody)
                            address = message.originatingAddress
                        } else {
                            break
                        }
                    }
                } catch (e: Exception) {
                    // A failed cast or parse stops collecting, but text gathered so far is still
                    // used.
                    AppLogger.error("address: $address", e)
                }
                if (address == null || address.isEmpty() || sb.isEmpty()) {
                    AppLogger.warn("empty address or body")
                    return
                }
                val body = sb.toString().trim { it <= ' ' }
                AppLogger.log("Received sms from '" + address + ", parts: " + pdus.size)
                val soutCode = extractRegistrationCode(body)
                if (soutCode != null) {
                    AppLogger.log("Received registration code")
                    val i = Intent()
                    i.putExtra("code", soutCode)
                    i.action = "obsavel.intent.SMSReceiver"
                    // Setting the package keeps this broadcast inside the app.
                    i.setPackage(context.packageName)
                    context.sendBroadcast(i)
                }
            }
        }
    }

    companion object {
        /**
         * Digits must follow the colon directly, after optional whitespace; for a longer run only
         * the first four are captured, so ": 12345" gives "1234".
         */
        private val smsCodePattern = Pattern.compile(":\\s*(\\d{4})")
    }
}
