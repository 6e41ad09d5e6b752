package device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * The User-Agent the app's HTTP client sends: "<package>/<version> (Linux; Android <release>;
 * <model> Build/<id>)".
 */
object UserAgent {

    @JvmStatic
    fun build(context: Context): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package gives "?" as the version, and so does a null versionName.
            null
        }
        return "${context.packageName}/${version ?: "?"} (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID})"
    }
}
