package components

/** A screen that holds its own generated dependency component. */
interface GeneratedComponentManagerHolder {
    /**
     * Typed Any; callers cast it to the component type they expect.
     */
    fun generatedComponent(): Any
}
