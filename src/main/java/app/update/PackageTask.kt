/*
 * Passes the UpdateAnalytics app, that app's package name and the event to xk.a_2.a. Every kind
 * takes an identical branch, so kind never changes what runs.
 */
package app.update

class PackageTask(
    val holder: UpdateAnalytics,
    val callback: AnalyticsEvent,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val app = holder.app
                xk.a_2.a(app, app.packageName, callback)
            }
            1 -> {
                val app = holder.app
                xk.a_2.a(app, app.packageName, callback)
            }
            2 -> {
                val app = holder.app
                xk.a_2.a(app, app.packageName, callback)
            }
            else -> {
                val app = holder.app
                xk.a_2.a(app, app.packageName, callback)
            }
        }
    }
}
