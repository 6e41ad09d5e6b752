/*
 * Builds three newline-separated lines of text: package and version, device maker and model,
 * Android release and API level.
 */
package support

import android.content.Context
import android.os.Build

/** The app and device lines a support mail carries. */
object AppInfo {

    @JvmStatic
    fun collect(context: Context): String {
        // A failing package lookup gives "unknown", so the text is still built; version name 1.2
        // with code 45 gives "1.2 (45)".
        val version = try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            "${info.versionName} (${info.longVersionCode})"
        } catch (e: Exception) {
            "unknown"
        }
        return "App: ${context.packageName} $version\n" +
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}\n" +
            "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
    }
}
