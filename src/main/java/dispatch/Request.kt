package dispatch

/** A request whose outcome a ResultHandler applies. */
open class Request
