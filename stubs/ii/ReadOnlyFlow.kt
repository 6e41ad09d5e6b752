// Stands in for the obfuscated kotlinx.coroutines read-only shared flow view (asSharedFlow) that the app builds
// as ii.ReadOnlyFlow(flow, 0).
package ii

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ReadOnlyFlow(flow: MutableSharedFlow<Any?>, val kind: Int) : SharedFlow<Any?> by flow
