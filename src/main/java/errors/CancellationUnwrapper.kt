/*
 * Walks the cause chain past cancellations to the first other failure, else returns the input.
 */
package errors

import java.util.concurrent.CancellationException

/** Finds the failure behind a chain of cancellations. */
object CancellationUnwrapper {
    @JvmStatic
    fun unwrap(error: CancellationException): Throwable {
        var cause: Throwable? = error
        while (cause is CancellationException) {
            // A self-caused cancellation would loop forever.
            if (cause == cause.cause) {
                return error
            }
            cause = cause.cause
        }
        // Null when the chain ends in cancellations.
        return cause ?: error
    }
}
