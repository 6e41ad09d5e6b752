package app.viewmodel

class MutableCreationExtras : CreationExtras {

    /**
     * Creates an empty [MutableCreationExtras] that can be used to build up the map.
     */
    constructor() : this(CreationExtras.Empty)

    /**
     * Create [MutableCreationExtras] with initial data from the given [initialExtras].
     */
    constructor(initialExtras: CreationExtras) {
        // Entries are copied, so later changes here do not alter initialExtras.
        extras.putAll(initialExtras.extras)
    }
}
