package media

import java.util.UUID

object MediaConstants {
    // The Widevine DRM scheme.
    @JvmField
    val DRM_SCHEME_UUID: UUID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
}
