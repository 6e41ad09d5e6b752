package tasks

/**
 * Listener of a task's success (the HMS task's OnSuccessListener, as CallbackHub and the Huawei
 * IAP stand-in use it): gets the task's result.
 */
interface FailureCallback<T> {
    /**
     * data is the task's result, untyped so any result fits.
     */
    fun onSuccess(data: Any?)
}
