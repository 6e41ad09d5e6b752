package p4

/** The module of application-wide bindings; the singleton graph takes it but keeps no state in it. */
class ApplicationModule
