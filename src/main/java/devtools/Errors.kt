package devtools

import org.json.JSONObject

object Errors {
    /** An error message: its label, code and text. */
    @JvmStatic
    fun create(label: String, code: Int, message: String): JSONObject =
        JSONObject().put("error", label).put("code", code).put("message", message)

    /**
     * Code 0, and an empty message when the exception has none.
     */
    @JvmStatic
    fun fromException(e: Exception): JSONObject = create(e.javaClass.simpleName, 0, e.message ?: "")
}
