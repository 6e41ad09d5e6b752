/*
 * Runs one of three background jobs chosen by index, casting the untyped receiver to the type that
 * job needs; nothing here switches threads itself.
 */
package auth

import app.log.AppLog
import parental.ParentalControl
import ru.obsavel.android.ui.activity.PlayVideoActivity
import tasks.CallbackTask
import java.net.URL

private suspend fun backgroundCoroutine(index: Int, thisRef: Any?): Any? {
    if (index == 1) {
        // Reads the whole episode document as UTF-8 and returns whether it declares a text/vtt
        // mime type; use closes the stream even when reading throws.
        return URL((thisRef as PlayVideoActivity).episode?.url).openStream().use { stream ->
            String(stream.readBytes(), Charsets.UTF_8).let {
                it.contains("mimeType=\"text/vtt\"")
            }
        }
    } else if (index == 0) {
        val callbackTask = thisRef as CallbackTask
        // The task's outcome or its failure is stored on the task itself
        try {
            callbackTask.execute()
        } catch (ex: Exception) {
            AppLog.log(ex)
            ex
        }.also {
            callbackTask.result = it
        }
        return Unit
    } else {
        (thisRef as ParentalControl).refresh()
        return Unit
    }
}
