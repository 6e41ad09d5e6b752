// Stands in for the obfuscated ktor plugin configuration gf.g (not in the served ktor 3.4.3
// jars). Kind 19 names the app in the User-Agent: "<package>/<version> (Android <release>)".
package gf

import android.content.Context
import android.os.Build
import io.ktor.client.plugins.UserAgentConfig

class g(private val kind: Int, private val context: Context) : (Any) -> Unit {
    override fun invoke(config: Any) {
        when (kind) {
            19 -> {
                val version = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: Exception) {
                    null
                }
                (config as UserAgentConfig).agent =
                    "${context.packageName}/${version ?: ""} (Android ${Build.VERSION.RELEASE})"
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
