package common

import android.util.Log

/** Logging and message formatting for the checks and hex helpers in app/log/AppLog.kt. */
object LogUtil {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }

    /**
     * Puts each argument in place of the next "%s"; arguments left over are appended in square
     * brackets. For example, format("%s (%s)", "index", 5, 7) gives "index (5) [7]".
     */
    @JvmStatic
    fun format(template: String?, vararg args: Any?): String {
        // A null template is formatted as the text "null".
        val text = template.toString()
        val builder = StringBuilder(text.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = text.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(text, templateStart, placeholderStart)
            builder.append(args[i++].toString())
            // Skip the two characters of "%s" so the next search starts after it.
            templateStart = placeholderStart + 2
        }
        // Template text after the last used placeholder, including any unused "%s", is copied
        // unchanged.
        builder.append(text, templateStart, text.length)
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++].toString())
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++].toString())
            }
            builder.append(']')
        }
        return builder.toString()
    }
}
