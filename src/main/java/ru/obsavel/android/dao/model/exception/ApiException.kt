/*
 * Exception that pairs its message with a numeric error code, which callers can compare against
 * the constants in the companion object.
 */
package ru.obsavel.android.dao.model.exception

open class ApiException : Exception {
    /**
     * The setter is private, so only the (code, message) constructor assigns it; every other
     * constructor leaves it at 0, the same value as NO_ERROR.
     */
    var code : Int = 0
        private set

    constructor() : super()
    constructor(s: String?) : super(s)
    constructor(code: Int, s: String?) : super(s) { this.code = code }
    constructor(s: String?, throwable: Throwable?) : super(s, throwable)
    constructor(throwable: Throwable?) : super(throwable)

    /**
     * Code values are neither contiguous nor listed in numeric order.
     */
    companion object {
        const val WRONG_PARAMS = 1
        const val ILLEGAL_PARAMS = 2
        const val UNAUTHORIZED = 3
        const val USER_NOT_FOUND = 5
        const val LIMIT_EXCEED = 7
        const val CODE_ALREADY_SENT = 6
        const val ALREADY_PAYED = 10
        const val SMS_BILLING_NOT_ALLOWED = 17
        const val TRIAL_NOT_AVAILABLE = 13
        const val TRANSACTION_NOT_ALLOWED = 15
        const val PAYMENT_ALREADY_INITED = 16
        const val ALREADY_HAS_SUBS = 11
        const val NO_ERROR = 0
    }
}
