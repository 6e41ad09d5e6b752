package cache

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type

/**
 * Objects kept as JSON files in a folder of the app's files named after the cache, one file per
 * key, with the values read so far held in memory.
 */
class DataCache(context: Context, name: String) {
    private val dir = File(context.filesDir, name)
    private val gson = Gson()
    private val memory = HashMap<String, Any>()

    /**
     * Separators become underscores, so distinct keys such as "a/b" and "a_b" share the file
     * a_b.json.
     */
    private fun file(key: String) = File(dir, key.replace(File.separatorChar, '_') + ".json")

    /** The value stored under [key] read as [type], or null when none is stored or it can't be read. */
    @Synchronized
    fun get(key: String, type: Type): Any? {
        // Memory is checked first, so a kept value is returned even when the file changed since.
        memory[key]?.let { return it }
        val file = file(key)
        if (!file.exists()) {
            return null
        }
        return try {
            val value: Any? = gson.fromJson(file.readText(), type)
            // A null parse result, such as a file holding "null", is not kept in memory.
            if (value != null) {
                memory[key] = value
            }
            value
        } catch (e: Exception) {
            null
        }
    }

    /** Stores [value] under [key]; a null value removes the key. */
    @Synchronized
    fun put(value: Any?, key: String) {
        if (value == null) {
            remove(key)
            return
        }
        memory[key] = value
        // Creates the folder on first write. A write failure is thrown after the memory copy has
        // already been updated.
        dir.mkdirs()
        file(key).writeText(gson.toJson(value))
    }

    @Synchronized
    fun remove(key: String) {
        memory.remove(key)
        file(key).delete()
    }
}
