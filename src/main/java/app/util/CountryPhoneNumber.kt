package app.util

/** A parsed phone number: number holds its digits with the country code, e.g. "79001234567". */
class CountryPhoneNumber(val number: String)
