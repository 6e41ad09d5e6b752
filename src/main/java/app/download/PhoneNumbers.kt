package app.download

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

object PhoneNumbers {
    fun fromPhoneNumber(phoneNumber: Phonenumber.PhoneNumber): PhoneNumber? {
        // msisdn keeps only the digit characters of c's result with 1. internationalNumber keeps
        // the result with 2 unchanged.
        val digitsOnly: String = DurationFormatter.digitsOnly(
            phoneUtil.format(
                phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164
            )
        )
        val number: String =
            phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        val region = phoneUtil.getRegionCodeForNumber(phoneNumber)
        // The region's metadata and the type of the number within it (f and i) are private in the
        // served libphonenumber; its public getNumberType looks up both the same way.
        phoneUtil.getNumberType(phoneNumber)
        phoneUtil.getRegionCodeForNumber(phoneNumber)

        val ret = PhoneNumber()
        ret.msisdn = digitsOnly
        ret.internationalNumber = number
        return ret
    }

    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

}
