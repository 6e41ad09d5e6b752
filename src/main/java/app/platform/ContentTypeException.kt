/*
 * Exception for Content-Type errors: with code 17 the text itself is the message, otherwise it is
 * wrapped in a format error text.
 */
package app.platform

open class ContentTypeException: Exception {
    constructor(contentType: String, code: Int)
            :super(if(code==17) contentType else "${"Bad Content-Type format: ${contentType}"}")
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
