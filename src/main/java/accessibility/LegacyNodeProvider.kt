/*
 * Adapts a NodeSource to the platform's AccessibilityNodeProvider: node and focus lookups unwrap
 * the source's NodeInfo to its platform node, and actions pass through with their arguments
 * unchanged.
 */
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider

/** Platform node provider for releases before API 26: every call goes to [source]. */
open class LegacyNodeProvider(@JvmField val source: NodeSource) : AccessibilityNodeProvider() {

    /**
     * A null NodeInfo from the source gives null rather than a node.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        source.createNodeInfo(virtualViewId)?.info

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        source.performNodeAction(virtualViewId, action, arguments)

    /**
     * focus is the platform's focus type, input or accessibility focus.
     */
    override fun findFocus(focus: Int): AccessibilityNodeInfo? = source.findFocusedNode(focus)?.info
}
