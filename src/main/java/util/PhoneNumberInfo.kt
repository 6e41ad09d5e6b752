package util

/** A phone number and the text it is shown as. */
class PhoneNumberInfo(val e164: String, val formatted: String)
