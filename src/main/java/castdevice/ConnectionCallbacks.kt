package castdevice

/** Receives the status messages of one [connection]. */
open class ConnectionCallbacks(@JvmField val connection: CastConnection)
