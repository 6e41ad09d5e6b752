package events

/** Told when work failed. */
interface FailureListener {
    fun onFailure(exception: Exception)
}
