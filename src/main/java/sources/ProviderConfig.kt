package sources

/** How emoji metadata is fetched from its font provider: the provider's authority and package. */
class ProviderConfig(@JvmField val authority: String?, @JvmField val packageName: String?)
