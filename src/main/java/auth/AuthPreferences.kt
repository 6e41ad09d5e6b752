package auth

import android.content.Context
import core.ContextProvider

/** Kind 4: hands the request handler the context it was made with. */
class AuthPreferences(override val context: Context, val kind: Int) : ContextProvider
