/*
 * Holds an observer object and an optional listener, and can remove that listener from
 * ValueAnimator's duration-scale callbacks. The App constructor stores the app as the listener and
 * builds the observer from a ServiceFactory wrapping this instance. The DurationScaleChecker
 * constructor uses the checker as the observer and leaves the listener null. A static helper reads
 * PackageInfo through whichever getPackageInfo overload the running SDK accepts.
 */
package app.update

import android.animation.ValueAnimator
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import durationscale.DurationScaleChecker
import android.animation.ValueAnimator.DurationScaleChangeListener as DurationScaleListener
import app.core.ServiceFactory
import ru.obsavel.android.App

class AnimatorScaleWatcher {
    val scaleObserver: Any?
    var listener: Any? = null

    constructor(app: App) {
        this.listener = app
        scaleObserver = io.sentry.config.a_2.w(ServiceFactory(1, this))
    }

    constructor(checker: DurationScaleChecker) {
        scaleObserver = checker
    }

    fun unregisterScaleListener(): Boolean {
        // A listener that is not a DurationScaleChangeListener, including null, is not
        // unregistered and yields false; the field is cleared either way, so a second call returns
        // false.
        val wasRegistered = (listener as? DurationScaleListener)?.let { ValueAnimator.unregisterDurationScaleChangeListener(it) } ?: false
        listener = null
        return wasRegistered
    }

    companion object {
        /** Gets package info, with compatibility for API 33 and above. */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfoCompat(
            watcher: AnimatorScaleWatcher,
            manager: PackageManager,
            packageName: String
        ): PackageInfo {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                manager.getPackageInfo(
                    packageName, PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                manager.getPackageInfo(packageName, 0)
            }
        }
    }
}
