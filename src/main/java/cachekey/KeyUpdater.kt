package cachekey

import java.security.MessageDigest

/** Adds an option's value to a cache key digest. */
interface KeyUpdater {
    /**
     * The digest is updated in place; data may be null.
     */
    fun updateKey(bytes: ByteArray, data: Any?, messageDigest: MessageDigest)
}
