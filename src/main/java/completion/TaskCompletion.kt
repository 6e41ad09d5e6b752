package completion

/**
 * The pending end of a task: it is completed once, either with a result or with an error.
 */
interface TaskCompletion {
    /**
     * Only one of the two setters is called, and only once.
     */
    fun setResult(result: Any?)

    fun setError(error: Throwable)
}
