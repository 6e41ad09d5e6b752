package review

import kotlin.jvm.internal.Lambda

/**
 * Callback that accepts a result (mode 0) or an error (other modes) and ignores it.
 */
class ResultCallbackFactory(arity: Int, val mode: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    /**
     * The cast only checks the value's type; an argument of the wrong type throws
     * ClassCastException, and nothing else is done with it.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> value as Unit
            else -> value as Throwable
        }
    }

    companion object {
        @JvmField
        val ON_SUCCESS = ResultCallbackFactory(1, 0)

        @JvmField
        val ON_FAILURE = ResultCallbackFactory(1, 1)
    }
}
