/*
 * Serializable pair of a digits-only msisdn and its international display form; equality and hash
 * use msisdn alone.
 */
package app.download

import java.io.Serializable

class PhoneNumber : Serializable {
    lateinit var msisdn: String

    lateinit var internationalNumber: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact class check, so a subclass instance never equals a PhoneNumber.
        if (other == null || PhoneNumber::class.java != other.javaClass) {
            return false
        }
        val phoneNumber = (other as PhoneNumber)
        return msisdn.equals(phoneNumber.msisdn)
    }

    override fun hashCode(): Int {
        return msisdn.hashCode()
    }

    override fun toString(): String {
        return msisdn
    }
}
