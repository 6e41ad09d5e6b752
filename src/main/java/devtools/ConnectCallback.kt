package devtools

/** Told when a provider connection is made. */
interface ConnectCallback
