package dispatch

/** Applies an outcome to a request. */
interface ResultHandler {
    /**
     * The handler decides how the outcome changes the request.
     */
    fun applyResult(request: Request, outcome: Outcome)
}
