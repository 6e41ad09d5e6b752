package components

import com.google.firebase.components.ComponentFactory

/**
 * A registered component: its name, what it provides and depends on, how and when it is made
 * (instantiation, type), the factory that makes it and the events it publishes.
 */
class ComponentSpec(
    val name: String?,
    val providedInterfaces: Set<Any?>,
    val dependencies: Set<Any?>,
    val instantiation: Int,
    val type: Int,
    val factory: ComponentFactory<*>,
    val publishedEvents: Set<Any?>
)
