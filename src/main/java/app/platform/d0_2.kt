package app.platform

/**
 * Several errors raised together: the first is the cause, the others are added as suppressed, so
 * none of them is lost (the RuStore observer reports its own failure this way).
 */
class d0_2(vararg errors: Throwable) :
    RuntimeException("${errors.size} exceptions occurred", errors.firstOrNull()) {
    init {
        // errors[0] is already the cause; with no errors the cause is null.
        for (i in 1 until errors.size) {
            addSuppressed(errors[i])
        }
    }
}
