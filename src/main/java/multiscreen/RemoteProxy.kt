package multiscreen

/** A client connected to a TV (multiscreen) channel; it is only logged. */
open class RemoteProxy
