package assetpacks

/** The asset-pack settings a loader works with. */
class PackConfig
