package castclient

/** A media command sent to the receiver, waiting for its result; the result can be set once. */
class PendingMediaRequest(@JvmField val owner: MediaClient) {
    @JvmField
    var result: MediaResult? = null

    @Synchronized
    fun setResult(result: MediaResult) {
        // A second result throws IllegalStateException, and the first result stays.
        check(this.result == null) { "Result already set" }
        this.result = result
    }
}
