// Stands in for fi.CoroutineLauncher of the app's shrunk build: kotlinx.coroutines' launch with its
// defaults (a null context or start takes the default; the mask is the compiler's default-argument
// mask and is not needed here). The block is a suspend lambda of the receiver scope.
package fi

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: Function2<*, *, *>,
        mask: Int
    ): Job = scope.launch(
        context ?: EmptyCoroutineContext,
        start ?: CoroutineStart.DEFAULT,
        block as suspend CoroutineScope.() -> Unit
    )
}
