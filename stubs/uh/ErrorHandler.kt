// Stands in for the obfuscated Kotlin function type (uh.ErrorHandler) that takes the error to handle.
package uh

interface ErrorHandler {
    fun invoke(error: Throwable): Any?
}
