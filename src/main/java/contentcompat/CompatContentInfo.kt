package contentcompat

import android.content.ClipDescription
import android.net.Uri

/** Content committed by a keyboard on releases before API 25: the three values themselves. */
class CompatContentInfo(
    @JvmField val contentUri: Uri,
    @JvmField val description: ClipDescription,
    @JvmField val linkUri: Uri?
)
