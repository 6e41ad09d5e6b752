package callables

import android.os.Bundle
import java.util.concurrent.Callable

/**
 * Work run inside a session store's transaction; [kind] picks it. Kind 3 (app/dispatch2/DispatchRunnable
 * kind 6): whether the pack status bundle names a session, which is when the extractor loop has
 * something to run.
 */
class IndexedCallable(
    private val store: Any?,
    private val kind: Int,
    private val argument: Any?
) : Callable<Any?> {
    override fun call(): Any? {
        // Every kind takes this branch. A null bundle or a session_id of 0 gives false.
        return when (kind) {
            else -> {
                // Throws ClassCastException when the argument is not a Bundle.
                val bundle = argument as Bundle?
                bundle != null && bundle.getInt("session_id", 0) != 0
            }
        }
    }
}
