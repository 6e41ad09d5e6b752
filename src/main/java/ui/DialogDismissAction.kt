package ui

import storage.SessionManager

/** Kind 11: reads a SessionManager's config when first needed. */
class DialogDismissAction(private val kind: Int, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            11 -> (owner as SessionManager).config
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
