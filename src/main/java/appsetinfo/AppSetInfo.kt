package appsetinfo

/** An app set ID and its scope (1 = app). */
class AppSetInfo(@JvmField val id: String?, @JvmField val scope: Int)
