package evaluation

import com.google.android.gms.internal.measurement.o_2

/**
 * Variables of a rule being evaluated. A [copy] is a child scope that sees its parent's names; names
 * listed in [readOnly] can't be assigned again.
 */
class EvaluationScope(@JvmField val parent: EvaluationScope?) {
    @JvmField
    val values = HashMap<String, o_2?>()

    @JvmField
    val readOnly = HashMap<String, Boolean>()

    fun copy(): EvaluationScope = EvaluationScope(this)

    /** Gives [name] the [value] in this scope. */
    fun declare(name: String, value: o_2?) {
        // A read-only name keeps its value, and the new value is dropped without an error.
        if (readOnly.containsKey(name)) {
            return
        }
        // Null removes the name from this scope, so a parent's value shows through again.
        if (value == null) {
            values.remove(name)
        } else {
            values[name] = value
        }
    }

    /** The value of [name] here or in a parent scope. */
    fun get(name: String): o_2? = values[name] ?: parent?.get(name)
}
