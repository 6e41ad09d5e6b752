package constraints

import android.content.Context
import android.util.AttributeSet

/**
 * The constraints of one view in a constraint set, read from a <Constraint>, <Guideline>,
 * <Barrier> or <ConstraintOverride> tag and its child tags.
 */
class ConstraintEntry {
    /**
     * -1 means no view id, both before reading and for a tag without one.
     */
    @JvmField
    var viewId: Int = -1

    /** Whether the entry came from a <ConstraintOverride> (only the attributes it names change). */
    @JvmField
    var isOverride: Boolean = false

    @JvmField
    val layout = Layout()

    @JvmField
    val motion = Part()

    @JvmField
    val propertySet = Part()

    @JvmField
    val transform = Part()

    /** Custom attributes by name, as [CustomAttributes.parse] reads them. */
    @JvmField
    val customAttributes = HashMap<String, Any?>()

    /** One group of attributes, kept by their names. */
    open class Part {
        @JvmField
        val values = HashMap<String, String>()

        fun fillFromAttributes(context: Context, attrs: AttributeSet) {
            for (index in 0 until attrs.attributeCount) {
                // Attributes with no name or no value are skipped rather than stored.
                val name = attrs.getAttributeName(index) ?: continue
                val value = attrs.getAttributeValue(index) ?: continue
                // A repeated name keeps its last value.
                values[name] = value
            }
        }
    }

    /** Layout attributes, and whether the view is a guideline or a helper (1: barrier). */
    class Layout : Part() {
        @JvmField
        var isGuideline: Boolean = false

        /**
         * -1 when the view is not a helper.
         */
        @JvmField
        var helperType: Int = -1
    }
}
