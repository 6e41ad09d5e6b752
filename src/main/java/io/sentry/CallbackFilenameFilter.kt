/*
 * With kind 0, the filter delegates to a u_2 target; with any other kind, it hands numbered .jpg
 * files to a processor.
 */
package io.sentry

import java.io.File
import java.io.FilenameFilter

class s_2(
    val kind: Int,
    val target: Any?
) : FilenameFilter {
    override fun accept(file: File?, name: String?): Boolean {
        return if (kind == 0) {
            (target as u_2).a(name)
        } else {
            val replayCacheProcessor = target as io.sentry.android.replay.j_2
            if (!name!!.endsWith(".jpg", false)) {
                return false
            }
            val file = File(file, name)
            // A name of 42.jpg gives timestamp 42, while a non-numeric base name is rejected.
            val timestamp = file.name
                .substringBeforeLast(".")
                .toLongOrNull()
                ?: return false
            replayCacheProcessor.b(file, timestamp, null)
            // Files that match are passed on but still excluded from the result.
            false
        }
    }
}
