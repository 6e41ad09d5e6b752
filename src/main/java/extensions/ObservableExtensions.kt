package extensions

import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.save

/** Small helpers shared by several callers. */
object ObservableExtensions {
    /** The given class loader, or the system one where there is none (boot class path). */
    @JvmStatic
    fun classLoaderOrDefault(classLoader: ClassLoader?): ClassLoader = classLoader ?: ClassLoader.getSystemClassLoader()

    /** The call with its response body read into memory. */
    @JvmStatic
    suspend fun save(call: HttpClientCall): HttpClientCall = call.save()
}
