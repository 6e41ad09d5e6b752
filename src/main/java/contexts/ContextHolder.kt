package contexts

import android.content.Context

/** Holds the app's context. */
class ContextHolder(@JvmField val context: Context)
