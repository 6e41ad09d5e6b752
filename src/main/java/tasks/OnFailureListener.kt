package tasks

/** Listener of a task's failure: gets the exception the task failed with. */
interface OnFailureListener {
    /**
     * From ListenableTask, a non-Exception Throwable arrives wrapped in RuntimeException.
     */
    fun onFailure(exception: Exception?)
}
