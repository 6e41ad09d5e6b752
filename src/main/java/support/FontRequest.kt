package support

/** A font request; [callback] (a fonts.FontCallback) is told about the retrieved typeface. */
open class FontRequest(@JvmField val callback: Any?)
