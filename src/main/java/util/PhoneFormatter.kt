/*
 * Formats one parsed number twice with libphonenumber and pairs the results: E.164, such as
 * "+79161234567", as the number, and the spaced international form as its shown text.
 */
package util

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

object PhoneFormatter {
    // International form, e.g. "+7 916 123-45-67".
    @JvmStatic
    fun format(number: Phonenumber.PhoneNumber): PhoneNumberInfo {
        val util = PhoneNumberUtil.getInstance()
        return PhoneNumberInfo(
            util.format(number, PhoneNumberUtil.PhoneNumberFormat.E164),
            util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        )
    }
}
