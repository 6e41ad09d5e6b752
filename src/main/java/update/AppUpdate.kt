package update

import android.app.Activity
import java.lang.ref.WeakReference

/** Remembers the activity the Huawei update and AppTouch clients show their screens over. */
object AppUpdate {
    /**
     * Weak, so a remembered activity can still be collected once destroyed.
     */
    private var activityRef: WeakReference<Activity>? = null

    /** The activity last attached, or null when none is attached or it is gone. */
    @JvmStatic
    val currentActivity: Activity?
        get() = activityRef?.get()

    @JvmStatic
    fun attachActivityHelper(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
