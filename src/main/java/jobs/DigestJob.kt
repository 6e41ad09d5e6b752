package jobs

/** A job that digests data chunk by chunk; [state] is its worker state. */
class DigestJob(@JvmField val state: Any?)
