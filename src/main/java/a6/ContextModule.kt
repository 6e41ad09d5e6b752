package a6

import android.content.Context

/** Gives the application's context to the singleton graph. */
class ContextModule(val context: Context)
