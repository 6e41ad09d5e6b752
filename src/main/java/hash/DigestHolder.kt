package hash

import java.security.MessageDigest

/** The digest that chunks of data are fed into. */
class DigestHolder(@JvmField val digest: MessageDigest)
