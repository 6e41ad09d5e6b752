/*
 * Forwards a value to a TaskCompletion: kinds 0 and 2 set it as an error, so it must be a
 * Throwable, and every other kind sets it as the result.
 */
package app.update

import completion.TaskCompletion

class ResultHandler(
    private val completion: TaskCompletion,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> completion.setError(value as Throwable)
            1 -> completion.setResult(value)
            2 -> completion.setError(value as Throwable)
            else -> completion.setResult(value)
        }
    }
}
