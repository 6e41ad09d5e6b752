// Stands in for the obfuscated kotlinx.coroutines flow factory that the app calls as ii.FlowFactory.create():
// a shared flow with no replay, as MutableSharedFlow() makes it.
package ii

import kotlinx.coroutines.flow.MutableSharedFlow

object FlowFactory {
    fun create(): MutableSharedFlow<Any?> = MutableSharedFlow()
}
