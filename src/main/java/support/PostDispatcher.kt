package support

/** Delivers one pending post to its subscriber. */
fun interface PostDispatcher {
    /**
     * Takes a non-null post, one call per post delivered.
     */
    fun deliver(post: Any)
}
