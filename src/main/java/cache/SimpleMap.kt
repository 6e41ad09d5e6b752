package cache

/** A plain hash map (the callers lock it themselves). */
class SimpleMap(capacity: Int) : HashMap<Any?, Any?>(capacity)
