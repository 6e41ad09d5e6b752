package appset

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Local app set ID store (the fallback when Play services cannot give one): the ID lives in the
 * preferences "app_set_id_storage"; the work runs on [executor] (DispatchRunnable kind 14).
 */
class AppSetIdClient(@JvmField val context: Context) {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("app_set_id_storage", 0)

        /** Records now as the ID's last-used time. */
        @JvmStatic
        @Throws(AppSetIdException::class)
        fun touchLastUsed(context: Context) {
            // commit() writes synchronously and reports failure, which becomes the exception;
            // apply() would give no result.
            if (!getPreferences(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
                throw AppSetIdException("Failed to store the app set ID last used time.")
            }
        }
    }
}
