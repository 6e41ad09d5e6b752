package keys

/** A key made of three classes in order. */
data class ClassTripleKey(val from: Class<*>, val via: Class<*>, val to: Class<*>)
