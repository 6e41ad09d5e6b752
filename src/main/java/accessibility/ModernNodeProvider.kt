package accessibility

/** Platform node provider for API 26 and newer; same forwarding as [LegacyNodeProvider]. */
class ModernNodeProvider(source: NodeSource) : LegacyNodeProvider(source)
