package constraints

import android.content.Context
import android.util.AttributeSet

/** A constraint set: the constraints of each view, by view id. */
class ConstraintGroup {
    @JvmField
    val constraints = HashMap<Int, ConstraintEntry>()

    companion object {
        /**
         * A new entry for the view whose id the tag names, every group of it filled from the tag's
         * attributes; [override] marks a <ConstraintOverride>.
         */
        @JvmStatic
        fun fromAttributes(context: Context, attrs: AttributeSet, override: Boolean): ConstraintEntry {
            val entry = ConstraintEntry()
            entry.isOverride = override
            // -1 when the tag has no id, matching ConstraintEntry's default.
            entry.viewId = attrs.getIdAttributeResourceValue(-1)
            // Each group receives every attribute of the tag, not only its own, so the four maps
            // hold the same entries.
            entry.layout.fillFromAttributes(context, attrs)
            entry.motion.fillFromAttributes(context, attrs)
            entry.propertySet.fillFromAttributes(context, attrs)
            entry.transform.fillFromAttributes(context, attrs)
            return entry
        }
    }
}
