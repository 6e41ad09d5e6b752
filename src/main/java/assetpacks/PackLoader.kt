package assetpacks

import inject.InstanceProvider

/** Loads asset packs from the store, with the configuration the provider gives. */
class PackLoader(@JvmField val store: PackStore, @JvmField val config: InstanceProvider)
