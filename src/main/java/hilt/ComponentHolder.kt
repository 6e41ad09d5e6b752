package hilt

/**
 * A holder of a generated dependency component: the screens hand out their component through it.
 */
interface ComponentHolder : dagger.hilt.internal.GeneratedComponentManager<Any> {
    /**
     * Returns Any; callers cast it to the component type they expect.
     */
    override fun generatedComponent(): Any
}
