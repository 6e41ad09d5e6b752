package castapi

import java.util.regex.Pattern

/** Checks on Cast message namespaces ("urn:x-cast:" followed by a non-empty name). */
object NamespaceUtils {
    private const val PREFIX = "urn:x-cast:"

    /** Namespaces made only of characters that may stand in a route category as they are. */
    @JvmField
    val VALID_PATTERN: Pattern = Pattern.compile("[A-Za-z0-9_.:-]*")

    /**
     * VALID_PATTERN is not applied here; only null, length and prefix are checked.
     */
    @JvmStatic
    fun checkNamespace(namespace: String?) {
        if (namespace.isNullOrEmpty()) {
            throw IllegalArgumentException("Namespace cannot be null or empty")
        }
        // The length includes the prefix: at most 128 characters, which leaves 117 for the name.
        if (namespace.length > 128) {
            throw IllegalArgumentException("Invalid namespace length")
        }
        if (!namespace.startsWith(PREFIX)) {
            throw IllegalArgumentException("Namespace must begin with the prefix \"$PREFIX\"")
        }
        // Exactly "urn:x-cast:" with nothing after it is rejected.
        if (namespace.length == PREFIX.length) {
            throw IllegalArgumentException("Namespace must begin with the prefix \"$PREFIX\" and have non-empty suffix")
        }
    }
}
