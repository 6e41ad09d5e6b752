package loader

import java.io.IOException

/** Work a loader runs on its thread. */
interface LoadTask {
    @Throws(IOException::class)
    fun load()

    fun cancelLoad()
}
