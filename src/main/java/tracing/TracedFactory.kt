package tracing

import android.os.Trace
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import components.ComponentSpec

/** Makes the component with its own factory inside a system trace section named after it. */
class TracedFactory(val name: String, val kind: Int, val component: ComponentSpec) : ComponentFactory<Any?> {
    override fun create(container: ComponentContainer): Any? {
        Trace.beginSection(name)
        // endSection in finally keeps begin and end paired even when the factory throws.
        try {
            return component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }
}
