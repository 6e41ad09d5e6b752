package decoding

import descriptors.PackageDescriptor

/** Builds a package description from a map of its fields. */
interface MapDecoder {
    fun decode(map: Map<*, *>): PackageDescriptor
}
