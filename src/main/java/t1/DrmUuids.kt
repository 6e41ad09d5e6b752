package t1

import java.util.UUID

/** The DRM schemes' UUIDs the app asks MediaDrm about. */
object DrmUuids {
    /** W3C ClearKey. */
    @JvmField
    val CLEARKEY: UUID = UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e")
}
