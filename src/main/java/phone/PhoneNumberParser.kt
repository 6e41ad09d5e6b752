package phone

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Reads a stored phone number. Numbers are kept as digits with the country code but without "+";
 * a number without a country code is read as Russian.
 */
class PhoneNumberParser private constructor() {
    fun parse(number: String?): Phonenumber.PhoneNumber {
        // A null number throws IllegalArgumentException rather than giving a result.
        val text = number ?: throw IllegalArgumentException("no phone number")
        // Adds "+" so the stored country code is read as one; digits 44... become +44....
        val international = if (text.startsWith("+")) text else "+$text"
        // parse throws NumberParseException for text it cannot read.
        return PhoneNumberUtil.getInstance().parse(international, "RU")
    }

    companion object {
        private val instance = PhoneNumberParser()

        @JvmStatic
        fun getInstance(): PhoneNumberParser = instance
    }
}
