package sources

/** Where a font-provider fetch stands: 0 not started, 1 loading, 2 loaded, 3 failed. */
class ProviderState {
    /**
     * A plain field that starts at 0, not started.
     */
    @JvmField
    var state: Int = 0
}
