package accessibility

import android.os.Bundle

/**
 * Builds, finds and acts on the nodes of a virtual view tree; the platform node providers
 * (LegacyNodeProvider, ModernNodeProvider) forward to it. DelegatingAdapter kind 12 is one.
 */
interface NodeSource {
    /**
     * Null when there is no node for the id; the providers pass that null to the platform.
     */
    fun createNodeInfo(virtualViewId: Int): NodeInfo?

    fun findFocusedNode(focus: Int): NodeInfo?

    fun performNodeAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean
}
