package secure

import android.content.Context

/** Reads the app's string resources by name; null when there is no string of that name. */
class ResourceReader(private val context: Context) {
    fun read(key: String): String? {
        // getIdentifier returns 0 for an unknown name, which is turned into null here.
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
