package queue

/**
 * A node that gathers other nodes: mergeNodes (app/log/AppLog.kt) builds one from several
 * registry entries, and appends further entries into an existing one.
 */
class RemoteProxy {
    /**
     * Entries may be null; their order follows the order of add calls.
     */
    val nodes = ArrayList<RemoteProxy?>()

    // Registry misses arrive as null and are kept, so the node count matches the alias count.
    fun add(node: RemoteProxy?) {
        nodes.add(node)
    }
}
