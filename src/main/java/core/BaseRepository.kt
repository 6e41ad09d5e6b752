package core

import com.google.gson.Gson

/** Base of the API request handlers: the kind of handler and the Gson that parses the answers. */
open class BaseRepository(@JvmField val kind: Int) {
    /**
     * One Gson per handler instance, created with default settings.
     */
    @JvmField
    val gson: Gson = Gson()
}
