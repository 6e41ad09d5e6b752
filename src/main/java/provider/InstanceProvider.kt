package provider

/**
 * Supplies an instance on request; the application's component manager asks its supplier
 * (DelegatingAdapter kind 11) for the app component through it.
 */
interface InstanceProvider {
    /**
     * The return type is non-null, so implementations cannot hand back null.
     */
    fun provide(): Any
}
