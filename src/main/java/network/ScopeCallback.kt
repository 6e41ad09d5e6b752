package network

import java.util.concurrent.Callable

/**
 * The job a task runner runs for a coroutine scope: owner (a function of the scope) is called
 * with scope, and its result is the job's result.
 */
class ScopeCallback(val owner: Any?, val kind: Int, private val scope: Any?) : Callable<Any?> {

    /**
     * Throws ClassCastException if owner is not a one-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? = (owner as (Any?) -> Any?).invoke(scope)
}
