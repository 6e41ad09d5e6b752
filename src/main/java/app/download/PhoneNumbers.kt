package app.download

object PhoneNumbers {
    fun fromPhoneNumber(phoneNumber: ic.h_2): PhoneNumber? {
        // msisdn keeps only the digit characters of c's result with 1. internationalNumber keeps
        // the result with 2 unchanged.
        val digitsOnly: String = DurationFormatter.digitsOnly(
            phoneUtil.c(
                phoneNumber, 1
            )
        )
        val number: String =
            phoneUtil.c(phoneNumber, 2)
        val region = phoneUtil.j(phoneNumber)
        val regionInfo = phoneUtil.f(phoneNumber.b, region)
        if (regionInfo != null) {
            phoneUtil.i(ic.c_2.g(phoneNumber), regionInfo)
        }
        phoneUtil.j(phoneNumber)

        val ret = PhoneNumber()
        ret.msisdn = digitsOnly
        ret.internationalNumber = number
        return ret
    }

    val phoneUtil: ic.c_2 = ic.c_2.d()

}
