package accessibility

import android.view.accessibility.AccessibilityNodeInfo

/** A node of a virtual view tree, as a node provider's source builds it for the platform. */
class NodeInfo(@JvmField val info: AccessibilityNodeInfo)
