// Stands in for the obfuscated lazy initializer androidx.activity.e_2 (not in the served
// androidx.activity artifact). Kinds 5 (storage.SessionManager) and 6 (storage.TokenStorage)
// open the owner's store of user data: a cache.DataCache named "userData" in its context.
package androidx.activity

import android.content.Context
import cache.DataCache
import storage.SessionManager
import storage.TokenStorage

class e_2(private val kind: Int, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? {
        val context: Context = when (kind) {
            5 -> (owner as SessionManager).context
            6 -> (owner as TokenStorage).context
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
        return DataCache(context, "userData")
    }
}
