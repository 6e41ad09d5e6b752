package purchases

import android.content.Context
import android.content.SharedPreferences

/** The store's purchases of one kind kept on the device: product id to the purchase's JSON. */
class PurchaseCache(context: Context, name: String) {
    /**
     * Package name plus name gives each kind of purchase its own preferences file.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + name, Context.MODE_PRIVATE)

    fun put(productId: String, json: String) {
        prefs.edit().putString(productId, json).apply()
    }

    fun get(productId: String): String? = prefs.getString(productId, null)

    val keys: Set<String>
        get() = prefs.all.keys
}
