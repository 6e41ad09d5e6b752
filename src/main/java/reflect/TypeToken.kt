package reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A full generic type to parse JSON into. Either given directly, or captured from an anonymous
 * subclass: object : TypeToken<List<Movie>>() {}.type is List<Movie>.
 */
open class TypeToken<T> {

    val type: Type

    constructor(type: Type) {
        this.type = type
    }

    protected constructor() {
        val superclass = javaClass.genericSuperclass
        if (superclass !is ParameterizedType) throw RuntimeException("Missing type parameter.")
        // Read from the direct superclass, so only an immediate subclass that fixes T works;
        // others throw above.
        type = superclass.actualTypeArguments[0]
    }
}
