package handler

import request.RequestParams

/**
 * An action on a request (PaymentTransaction.Type adds its default parameter with one). Items of
 * any type can be handed in too (forEachAndClear in app/log/AppLog.kt); they must be requests.
 */
fun interface ErrorHandler {
    fun invoke(params: RequestParams)

    /**
     * Any other item, including null, makes this cast throw.
     */
    fun invoke(item: Any?) {
        invoke(item as RequestParams)
    }
}
