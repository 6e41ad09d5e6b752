package ui

import storage.SessionManager

/** Kind 11: reads a SessionManager's config when first needed; kind 8 does nothing (a dialog's cancel). */
class DialogDismissAction(private val kind: Int, private val owner: Any) : () -> Any? {
    constructor(kind: Int) : this(kind, Unit)

    override fun invoke(): Any? {
        // Kind 11 needs a SessionManager owner, else ClassCastException; unknown kinds throw
        // IllegalArgumentException.
        return when (kind) {
            8 -> Unit
            11 -> (owner as SessionManager).config
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
