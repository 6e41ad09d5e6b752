package app.util

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/** Phone numbers through libphonenumber. */
object PhoneNumbers {

    @JvmStatic
    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    /** The number as digits with its country code, or null when it is not a valid number. */
    @JvmStatic
    fun toPhone(number: Phonenumber.PhoneNumber?): CountryPhoneNumber? {
        if (number == null || !phoneUtil.isValidNumber(number)) return null
        // Country code 7 and national number 9001234567 join to "79001234567", with no '+' or
        // separators.
        return CountryPhoneNumber("${number.countryCode}${number.nationalNumber}")
    }
}
