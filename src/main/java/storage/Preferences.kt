package storage

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** A named SharedPreferences file that keeps lists as JSON (used by DownloadManager's "movies-store"). */
class Preferences(context: Context, name: String) {

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    // A download's request holds an android.net.Uri, an abstract class: it is kept as its text.
    private val gson: Gson = GsonBuilder().registerTypeHierarchyAdapter(Uri::class.java, UriText()).create()

    /**
     * A Uri is written as its toString text and read back with Uri.parse.
     */
    private class UriText : JsonSerializer<Uri>, JsonDeserializer<Uri> {
        override fun serialize(src: Uri, type: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(src.toString())
        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Uri = Uri.parse(json.asString)
    }

    /** The list stored under [key], read as [type]; null when nothing is stored. */
    fun <T> arrayList(key: String, type: Type): List<T>? {
        val json = prefs.getString(key, null) ?: return null
        // The type must be the whole list's type, e.g. a TypeToken of ArrayList of the element,
        // since Gson reads every element by it.
        return gson.fromJson<ArrayList<T>>(json, type)
    }

    fun saveList(list: List<*>, key: String) {
        // apply() writes to disk later, but the new value is readable at once.
        prefs.edit().putString(key, gson.toJson(list)).apply()
    }
}
