package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content committed by a keyboard, held in the platform's InputContentInfo (API 25 and newer). */
class PlatformContentInfo(uri: Uri, description: ClipDescription, linkUri: Uri?) {
    /**
     * Built in the constructor, so constructing this needs API 25; the getters below only read it
     * back.
     */
    @JvmField
    val info = InputContentInfo(uri, description, linkUri)

    val contentUri: Uri get() = info.contentUri

    val description: ClipDescription get() = info.description

    val linkUri: Uri? get() = info.linkUri
}
