package app.core2

/** What preparing a DRM session gave; [EMPTY] when nothing was prepared. */
open class SupportResult {
    companion object {
        /**
         * One shared instance for an empty result, so none is made each time.
         */
        @JvmField
        val EMPTY = SupportResult()
    }
}
