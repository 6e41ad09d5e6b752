/*
 * Unchecked wrapper whose cause getter casts the stored cause to IOException.
 */
package app.download

import java.io.IOException

class IoWrapperException(cause: Throwable) : RuntimeException(cause) {

    override val cause: Throwable
        get() = super.cause as IOException
}
