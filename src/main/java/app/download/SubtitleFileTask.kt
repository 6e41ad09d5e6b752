/*
 * Fetches a download's subtitles in the background and stores them as a .vtt file. doInBackground
 * downloads the text and shifts it. onSuccess writes it to <external files dir>/sub, records the
 * file uri on the matching download entry and saves the list.
 */
package app.download

import android.net.Uri
import io.sentry.instrumentation.file.SentryFileWriter
import app.log.AppLog
import ru.obsavel.android.dao.model.kino.DownloadFile
import subtitles.SubtitleShifter
import android.content.Context
import app.api.KinoApi
import app.download2.DownloadManager
import app.task.CallbackTask
import java.io.File
import java.io.Writer
import java.util.HashMap

class SubtitleFileTask(private val file: DownloadFile, private val tracker: DownloadManager) : CallbackTask<Any?>(4, false) {

    override fun doInBackground(): Any? {

        if (file.captionsUri != null && file.captionsUri!!.isNotEmpty()) {
            val api = tracker.trackingDatabaseProvider as KinoApi
            val captionsUri = file.captionsUri!!
            val baseUrl = api.baseUrl as String?
            val srt = api.doGet(
                    (if (baseUrl != null && !captionsUri.startsWith("http")) baseUrl else "") + captionsUri,
                    HashMap(),
                    false)

            return SubtitleShifter.shift(file.subtitleShift, srt)
        }
        return null
    }

    override fun onSuccess(o: Any?) {
        // A null result ends here; a non-String result would fail the cast.
        val subtitles = o as String? ?: return
        if (subtitles.isEmpty()) return

        val external_files_dir = (tracker.appContext as Context).getExternalFilesDir(null) ?: run {
            AppLog.report("sd card not available")
            return
        }

        val dir = File(external_files_dir, "sub")
        dir.mkdirs()
        val f = File(dir, file.generateFileName() + ".vtt")
        try {
            f.createNewFile()
            val writer: Writer = SentryFileWriter(f)
            writer.append(subtitles)
            writer.flush()
            writer.close()
            file.captionsFileUri = f.toURI().toString().substring(0, 6) + "//" + f.toURI().toString().substring(6)
            // The stored list is read anew, so the uri is set on its copy of the file.
            val downloads = tracker.downloads
            // Matches the entry with ==, so DownloadFile equality decides which entry gets the
            // uri. The list is saved even when no entry matches.
            downloads.find { it == file }?.captionsFileUri = file.captionsFileUri
            tracker.saveDownloads(downloads, false)
        } catch (e: Exception) {
            // On failure, captionsFileUri is set from Uri.EMPTY on this object only, and the list
            // is not saved.
            file.captionsFileUri = Uri.EMPTY.toString()
            AppLog.logException(e)
        }

    }

    override fun onFailure(e: Exception) {
    }
}
