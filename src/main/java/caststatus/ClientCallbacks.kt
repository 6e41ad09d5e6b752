package caststatus

/** Receives a Cast client's status messages. */
open class ClientCallbacks(@JvmField val client: CastClient)
