package constraints

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/** Reads a <CustomAttribute> or <CustomMethod> tag. */
object CustomAttributes {
    private val VALUE_ATTRIBUTES = arrayOf(
        "customColorValue", "customColorDrawableValue", "customIntegerValue", "customFloatValue",
        "customStringValue", "customDimension", "customPixelDimension", "customBoolean", "methodName"
    )

    /**
     * Puts the tag's value into [into] under its attributeName (or, for a method, its name). Reference
     * values ("@...") are resolved to their resource id; a tag without a name is skipped.
     */
    @JvmStatic
    fun parse(context: Context, parser: XmlPullParser, into: HashMap<String, Any?>) {
        var name: String? = null
        var value: Any? = null
        for (index in 0 until parser.attributeCount) {
            val attribute = parser.getAttributeName(index)
            val text = parser.getAttributeValue(index)
            if (attribute == "attributeName") {
                name = text
            } else if (attribute in VALUE_ATTRIBUTES) {
                // Without an earlier attributeName, methodName names the entry; it is also stored
                // as the value.
                if (attribute == "methodName" && name == null) {
                    name = text
                }
                value = if (text != null && text.startsWith("@")) {
                    // A name that matches no resource gives 0, so the "@..." text is kept as the
                    // value.
                    val id = context.resources.getIdentifier(text.substring(1), null, context.packageName)
                    if (id != 0) id else text
                } else {
                    text
                }
            }
        }
        // When a tag has several value attributes, the last one read wins.
        if (name != null) {
            into[name] = value
        }
    }
}
