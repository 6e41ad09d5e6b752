package player

import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.obsavel.android.ui.activity.PlayVideoActivity

/**
 * Work the player screen runs off the main thread; kind 1 tells whether the current episode has
 * captions (a non-empty captions address).
 */
class PlayerTask(
    private val activity: PlayVideoActivity,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // With no episode loaded the answer is false, the same as an episode without captions.
        val episode = activity.episode ?: return false
        // An episode without a captions field has none; getCaptionsUri throws on a null field.
        return episode.captions != null && episode.getCaptionsUri() != Uri.EMPTY
    }
}
