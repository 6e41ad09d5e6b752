package castclient

import com.google.android.gms.common.api.Status

/** The result a media request completes with: its status, and the request when known. */
class MediaResult(@JvmField val request: PendingMediaRequest?, @JvmField val status: Status) {
    /**
     * For a result whose request is unknown; request stays null.
     */
    constructor(status: Status) : this(null, status)
}
