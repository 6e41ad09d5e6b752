package events

/** Told when there is nothing left. */
interface EventListener {
    fun onEmpty()
}
