package core

import android.content.Context

/** Gives the context a request handler needs for its resources and package name. */
interface ContextProvider {
    val context: Context
}
