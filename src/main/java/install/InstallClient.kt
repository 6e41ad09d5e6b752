package install

/** A client that installs modules. */
interface InstallClient
