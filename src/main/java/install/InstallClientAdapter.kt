package install

/** Wraps an install client handed out by an instance provider. */
class InstallClientAdapter(@JvmField val client: InstallClient)
