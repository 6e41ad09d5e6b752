package sms

import java.util.regex.Pattern

/**
 * The sign-in code in an SMS: a colon, optional spaces, then four digits in group 1 ("Код: 1234"),
 * the same pattern as the SMS_RECEIVED receivers use.
 */
object CodePatterns {
    /**
     * No boundary follows the digits: ": 123456" still yields "1234".
     */
    @JvmStatic
    val pattern: Pattern = Pattern.compile(":\\s*(\\d{4})")
}
