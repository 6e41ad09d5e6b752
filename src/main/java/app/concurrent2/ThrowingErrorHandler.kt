/*
 * Answers every reported error by throwing a new IllegalStateException.
 */
package app.concurrent2

import uh.ErrorHandler

object ThrowingErrorHandler : ErrorHandler {

    override fun invoke(error: Throwable): Nothing {
        throw IllegalStateException("Error not implemented")
    }

}
