package p8

/** The module of network bindings; the singleton graph takes it but keeps no state in it. */
class NetworkModule
