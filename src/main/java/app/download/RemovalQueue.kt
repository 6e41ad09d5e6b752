package app.download

import java.util.LinkedList

/**
 * Adapter positions of swiped download rows waiting to be redrawn unswiped; a position already
 * queued is not added again.
 */
class RemovalQueue : LinkedList<Int>() {
    /**
     * contains scans the whole list, so each add costs time linear in the queue length.
     */
    override fun add(element: Int): Boolean {
        if (contains(element)) return false
        return super.add(element)
    }
}
