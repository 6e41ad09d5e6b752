package fragments

import androidx.fragment.app.Fragment
import tasks.EpisodeTask

/**
 * A list of a movie's episodes; [state] holds the episode it shows (io.sentry.v3, which starts an
 * episode's download from it and then has the state bind the episode again).
 */
open class EpisodeListFragment : Fragment() {
    /**
     * JvmField exposes this as a plain field to Java; it is null until assigned.
     */
    @JvmField
    var state: EpisodeTask.Host? = null
}
