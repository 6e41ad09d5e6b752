package app.api

import com.google.gson.reflect.TypeToken

/** An answer of ApiRequestHandler.fetchWithFlag: a JSON object read as a map. */
class FlagResponseType : TypeToken<Map<String, Any?>>()
