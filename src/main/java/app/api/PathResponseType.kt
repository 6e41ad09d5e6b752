package app.api

import com.google.gson.reflect.TypeToken

/** An answer of ApiRequestHandler.fetch: a JSON object read as a map. */
class PathResponseType : TypeToken<Map<String, Any?>>()
