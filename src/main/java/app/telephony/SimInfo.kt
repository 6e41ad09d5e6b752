package app.telephony

/** What the app read from the SIM: its country, lower case ("ru"), once read. */
object SimInfo {
    /**
     * Null until something sets it; callers get no default country.
     */
    @JvmStatic
    var countryIso: String? = null
}
