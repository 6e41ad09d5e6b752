/*
 * Finds Throwable.addSuppressed by reflection once, when the companion is first initialized, and
 * keeps it in a static field for callers to invoke. The field stays null when no public
 * one-argument Throwable method of that name exists.
 */
package util.reflect

import java.lang.reflect.Method

abstract class SuppressedMethodLookup {
    companion object {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            var found: Method? = null
            // Throwable.addSuppressed(Throwable), if the runtime provides it
            for (method in methods) {
                if (method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java) {
                    found = method
                    break
                }
            }
            addSuppressedMethod = found
            for (method in methods) {
                if (method.name == "getSuppressed") break
            }
        }
    }
}
