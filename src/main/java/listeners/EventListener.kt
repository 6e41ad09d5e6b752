package listeners

/** Holds a map of event values: [g] receives one, [v] gives the current one, [clear] drops it. */
interface EventListener {
    /**
     * The argument of g and the result of v are both nullable maps.
     */
    fun g(map: Map<*, *>?)
    fun v(): Map<*, *>?
    fun clear()
}
