package parser

import com.google.gson.Gson
import reflect.TypeToken

/**
 * Parses JSON text with Gson into the type a TypeToken names.
 */
class JsonParser {

    private val gson = Gson()

    /**
     * token.type keeps the generic type arguments that T loses to erasure.
     */
    fun <T> fromJson(json: String, token: TypeToken<T>): T = gson.fromJson<T>(json, token.type)
}
