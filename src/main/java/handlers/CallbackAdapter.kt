package handlers

/** A handler of the given kind for [target]. */
class CallbackAdapter(@JvmField val kind: Int, @JvmField val target: Any?)
