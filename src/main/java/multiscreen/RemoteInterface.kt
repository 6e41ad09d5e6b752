package multiscreen

/** An error a TV (multiscreen) channel reports; it is only logged. */
open class RemoteInterface
