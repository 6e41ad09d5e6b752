package saved

import io.ktor.client.statement.HttpResponse

/** Tells a response whose body was read into memory (saved) from one still streaming. */
object SavedResponses {
    /**
     * Matched by exact class name, so a subclass counts as not saved.
     */
    @JvmStatic
    fun isSaved(response: HttpResponse): Boolean =
        response.javaClass.name == "io.ktor.client.call.SavedHttpResponse"
}
