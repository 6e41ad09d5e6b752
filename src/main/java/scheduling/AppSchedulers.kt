package scheduling

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The executors operations are scheduled on. */
object AppSchedulers {
    /**
     * Made on first use. The cached pool adds threads on demand and reuses idle ones.
     */
    private val background: Executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun background(): Executor = background
}
