package assetpacks

import sources.ProviderConfig
import sources.ProviderState

/** What a metadata load needs: the provider to ask, the state to update and the callback to tell. */
class TaskBundle(
    @JvmField val config: ProviderConfig?,
    @JvmField val state: ProviderState?,
    @JvmField val callback: Any?
)
