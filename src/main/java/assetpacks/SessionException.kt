package assetpacks

/** An asset-pack session update that can't be applied. */
class SessionException(message: String) : RuntimeException(message)
