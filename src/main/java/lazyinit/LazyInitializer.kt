package lazyinit

import android.content.Context
import app.update.SessionRepository

/** Holds the app's update manager, which is built the first time [lazy] is read. */
class LazyInitializer(context: Context) {

    /**
     * The default lazy is synchronized, so concurrent first reads build only one instance.
     */
    val lazy: Lazy<SessionRepository> = lazy { SessionRepository(context) }
}
