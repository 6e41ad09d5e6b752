package tasks

import app.task.CallbackTask
import callbacks.ResultCallback
import java.util.concurrent.Callable

/**
 * Runs one job on a worker thread and hands its result, or what it threw, to handler on the main
 * thread.
 */
class TaskRunner(poolSize: Int, serial: Boolean) : CallbackTask<Any?>(poolSize, serial) {
    var handler: ResultCallback? = null
    private var job: Callable<*>? = null

    /**
     * run sets job before execute; calling execute without run throws NullPointerException.
     */
    override fun doInBackground(): Any? = job!!.call()

    override fun onSuccess(result: Any?) {
        handler?.onResult(result)
    }

    override fun onFailure(e: Exception) {
        handler?.onError(e)
    }

    /**
     * Each call replaces the job, then starts it.
     */
    fun run(job: Callable<*>) {
        this.job = job
        execute()
    }
}
