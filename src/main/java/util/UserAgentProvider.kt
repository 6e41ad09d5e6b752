package util

import android.content.Context
import androidx.media3.common.util.Util

/**
 * The user agent the download data sources send: the application's label, its version and the
 * Media3 library version.
 */
object UserAgentProvider {

    @JvmStatic
    fun getUserAgent(context: Context): String? {
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        // Gives e.g. "MyApp/2.1 (Linux;Android 13) AndroidXMedia3/<version>".
        return Util.getUserAgent(context, label)
    }
}
