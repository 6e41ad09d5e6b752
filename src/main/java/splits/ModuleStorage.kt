package splits

import java.io.File

/**
 * The folder of installed split modules, one subfolder per module holding a "version" file with the app
 * version it was installed for.
 */
class ModuleStorage(private val dir: File, @JvmField val versionSource: VersionSource) {
    /** Gives the app's current version code. */
    fun interface VersionSource {
        fun getVersion(): Int
    }

    /** The module folders, as an ArrayList. */
    fun listFiles(): List<File> = ArrayList(dir.listFiles()?.filter { it.isDirectory } ?: emptyList())

    companion object {
        /** The version a module folder was installed for; -1 when it has none (or, when [strict], an unreadable one). */
        @JvmStatic
        fun readVersion(file: File, strict: Boolean): Int {
            // A missing version file gives -1; the text is trimmed, so "12\n" still reads as 12.
            val text = File(file, "version").takeIf { it.isFile }?.readText()?.trim() ?: return -1
            // Text that is no number gives -1 when strict and 0 otherwise, e.g. "abc" gives 0.
            return text.toIntOrNull() ?: if (strict) -1 else 0
        }

        @JvmStatic
        fun deleteFile(file: File) {
            file.deleteRecursively()
        }
    }
}
