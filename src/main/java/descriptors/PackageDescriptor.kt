package descriptors

import android.net.Uri

/** An installable package as described by a map of fields (see decoding.MapDecoder). */
class PackageDescriptor(
    val id: String?,
    val version: String?,
    val name: String?,
    val type: String?,
    val isSupported: Int,
    val uri: Uri,
    val isInstalled: Boolean
)
