package assetpacks

/** An asset-pack session update that cannot be used. */
class PackException(message: String) : RuntimeException(message)
