package storage

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type

/** A named SharedPreferences file that keeps lists as JSON (used by DownloadManager's "movies-store"). */
class Preferences(context: Context, name: String) {

    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val gson = Gson()

    /** The list stored under [key], read as [type]; null when nothing is stored. */
    fun <T> arrayList(key: String, type: Type): List<T>? {
        val json = prefs.getString(key, null) ?: return null
        return gson.fromJson<ArrayList<T>>(json, type)
    }

    fun saveList(list: List<*>, key: String) {
        prefs.edit().putString(key, gson.toJson(list)).apply()
    }
}
