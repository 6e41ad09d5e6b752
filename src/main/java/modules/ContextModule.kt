package modules

/** The module that provides the app's context, through its holder. */
class ContextModule(@JvmField val holder: Any?)
