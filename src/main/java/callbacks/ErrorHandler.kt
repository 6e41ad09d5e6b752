package callbacks

/**
 * A one-argument function kept as a handler: ValueFormatter is one, and DataHolder stores one as
 * its error handler.
 */
interface ErrorHandler : (Any?) -> Any?
