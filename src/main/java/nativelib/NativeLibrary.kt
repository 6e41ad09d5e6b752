package nativelib

/** Whether the native library is available; read under [lock]. */
object NativeLibrary {
    @JvmField
    val lock = Any()

    /**
     * Not volatile, so it is read and written only while holding lock.
     */
    @JvmField
    var available: Boolean = false
}
