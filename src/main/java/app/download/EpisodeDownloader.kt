/*
 * Turns one episode into a queued download. Constructing the object prepares the DownloadHelper
 * with itself as callback, and onPrepared hands off to prepareDownload. prepareDownload picks a
 * track from the saved quality preference, estimates the size, checks free storage and calls
 * addDownload. addDownload records a DownloadFile in the tracker's list, saves the list, starts
 * the subtitle fetch and asks AppDownloadService to add the download and resume downloads. As a
 * dialog listener, onClick queues each renderer's default selection and onDismiss releases the
 * helper.
 */
package app.download

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.os.StatFs
import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector.SelectionOverride as TrackOverride
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import app.download2.DownloadManager
import app.log.AppLog
import java.io.IOException
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.service.AppDownloadService
import ru.tv1.kino.R
import storage.SessionManager
import java.nio.charset.StandardCharsets

class EpisodeDownloader(
        private val tracker: DownloadManager,
        val download_helper: DownloadHelper,
        private val episode: Episode,
        private val movie_detail: MovieDetail?
) : DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DownloadHelper.Callback {

    /**
     * Set by prepareDownload and read by onClick, so onClick must run only after prepareDownload
     * has got past the zero-period case.
     */
    private var mappedTrackInfo: MappedTrackInfo? = null

    init {
        // A helper may have only one callback, so it cannot be shared between two downloaders.
        // A helper without a media source reports onPrepared straight away on its handler.
        download_helper.prepare(this)
    }

    override fun onPrepared(helper: DownloadHelper) {
        prepareDownload(helper)
    }

    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
    }

    /**
     * Packs the request data as "::"-joined fields: movie name, episode hash, movie id ("0" when
     * not a serial) and title. For serials, the title is prefixed with the episode number string.
     */
    fun buildDownloadRequest(): DownloadRequest {
        val download_data = listOf(
                episode.movieName,
                episode.hashCode().toString(),
                if (episode.isSerialSource) episode.movieId.toString() else "0",
                buildString {
                    if (episode.isSerialSource) {
                        append((tracker.appContext as Context).getString(R.string.episode_number, episode.number))
                        append(". ")
                    }
                    append(episode.movieName)
                }
        )
        var download_data_string = ""
        // Null or blank parts are dropped, which shifts later fields forward. Each kept part is
        // followed by "::", the last one too: a non-serial episode named Foo with hash 123 gives
        // "Foo::123::0::Foo::".
        for ((index, part) in download_data.withIndex()) {
            if (part != null && !part.isBlank()) {
                download_data_string += part
                if (index < download_data.size) {
                    download_data_string += "::"
                }
            }
        }
        val id = episode.movieId.toString() + "_" + episode.id
        val data = download_data_string.toByteArray(StandardCharsets.UTF_8)
        // The helper fills in uri, mime type, stream keys of the selected tracks (empty when
        // nothing was selected), key set id and cache key.
        return download_helper.getDownloadRequest(id, data)
    }

    /**
     * Only the first renderer that has track groups and a renderer type of 1, 2 or 3 is handled,
     * because every path through the loop body after the two continue checks returns. With no such
     * renderer, the episode is added after the loop with size 0 and the helper is released.
     */
    fun prepareDownload(helper: DownloadHelper) {
        if (helper.periodCount == 0) {
            addDownload(episode, 0, buildDownloadRequest())
            download_helper.release()
            return
        }

        mappedTrackInfo = download_helper.getMappedTrackInfo(0)
        for (i in 0 until mappedTrackInfo!!.rendererCount) {
            if (mappedTrackInfo!!.getTrackGroups(i).length == 0)
                continue
            val rendererType = mappedTrackInfo!!.getRendererType(i)
            if (rendererType != 1 && rendererType != 2 && rendererType != 3)
                continue
            var approximate_file_size = -1
            for (j in 0 until download_helper.periodCount) {
                download_helper.clearTrackSelections(j)
                var allowed_tracks = -1
                for (k in 0 until mappedTrackInfo!!.rendererCount) {
                    val group_array = mappedTrackInfo!!.getTrackGroups(k)
                    // allowed_tracks ends as the total track-group count of all renderers not of
                    // type 2, minus one. For example, two such renderers with one group each give
                    // 1. Zero groups leave -1, which ends prepareDownload with a warning and adds
                    // nothing.
                    if (mappedTrackInfo!!.getRendererType(k) != 2) {
                        allowed_tracks += group_array.length
                    }
                }
                if (allowed_tracks < 0) {
                    AppLog.warn("DownloadTracker", "No tracks for download found.")
                    return
                }
                val position = DurationFormatter.parseInt(SessionManager.getInstance()!!.prefs.getString("download.quality_index", null) ?: "", 0)
                // The saved index is used only when it does not exceed allowed_tracks: saved 1
                // with allowed 3 gives 1, while saved 5 keeps 3.
                if (position <= allowed_tracks) {
                    allowed_tracks = DurationFormatter.parseInt(SessionManager.getInstance()!!.prefs.getString("download.quality_index", null) ?: "", 0)
                }
                // The format is read from renderer 0's first group at index allowed_tracks. The
                // mapped info from period 0 is used for every period j.
                val video_group = mappedTrackInfo!!.getTrackGroups(0)
                if (video_group.length != 0) {
                    val format = video_group.get(0).getFormat(allowed_tracks)
                    val bitrate = format.bitrate
                    // Media3's Format carries no chunk count, so the estimate counts one.
                    val chunk_number = 1
                    var frameRate = format.frameRate
                    // A frame rate of -1 is replaced by 24 for the estimate.
                    if (frameRate == -1.0f) {
                        frameRate = 24.0f
                    }
                    // The result is later treated as megabytes. Worked example: bitrate 1,000,000
                    // at 25 fps gives 1e6*3*25/1024/1024/100 ≈ 0.715, and with duration 1,440,000
                    // this becomes 0.715*1,440,000/1000 ≈ 1029.
                    approximate_file_size = (bitrate * chunk_number * 3 * frameRate / 1024f / 1024f / 100 * episode.duration / 1000).toInt()
                    AppLog.warn("DownloadTracker", "Approximate file size is $approximate_file_size")
                }
                val trackOverrides = ArrayList<TrackOverride>()
                trackOverrides.add(TrackOverride(0, allowed_tracks))
                // Selects track allowed_tracks of group 0 on renderer 0 for period j, combined
                // with the tracker's selection parameters.
                download_helper.addTrackSelectionForSingleRenderer(j, 0, tracker.trackSelectionParameters as DefaultTrackSelector.Parameters, trackOverrides)
            }

            val download_request = buildDownloadRequest()
            if (download_request.streamKeys.isEmpty()) {
                return
            }

            val isExtStorageAvailable =
                    android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED
            val available_bytes = if (isExtStorageAvailable) {
                val stat = StatFs(Environment.getExternalStorageDirectory().path)
                stat.blockSize.toLong() * stat.availableBlocks
            } else {
                0L
            }
            var used_bytes = 0
            synchronized(tracker) {
                tracker.downloads.forEach {
                    if (it.isCompleted)
                        used_bytes += it.fileSize
                }
            }
            // keep a reserve of free space on the device
            if ((available_bytes - used_bytes) < (approximate_file_size.toLong() * 1024 * 1024 + 102795264)) {
                val context = tracker.appContext as Context
                var freeBytes = 0L
                if (android.os.Environment.getExternalStorageState() == android.os.Environment.MEDIA_MOUNTED) {
                    val stat = StatFs(Environment.getExternalStorageDirectory().path)
                    freeBytes = stat.blockSize.toLong() * stat.availableBlocks
                }
                // The dialog shows free external bytes minus the reserve, without subtracting
                // used_bytes. Unmounted storage counts as 0 free bytes.
                val availableBytes = freeBytes - 102795264
                AlertBuilder(context, R.style.TV_Theme_AppCompat_Dialog_Alert)
                        .setIcon(R.drawable.ic_warn)
                        .setTitle(context.getString(R.string.downloads_not_enough_space))
                        .setMessage(context.getString(R.string.downloads_not_enough_space_message, DurationFormatter.formatSize(availableBytes)))
                        .setCancelable(true)
                        .setPositiveButton(R.string.ok, null).show()
                return
            }
            addDownload(episode, approximate_file_size, download_request)
            return
        }

        addDownload(episode, 0, buildDownloadRequest())
        download_helper.release()
    }

    /**
     * Requires the episode url and movie_detail to be non-null and tracker.downloads to be a
     * mutable list; otherwise the !! operators or the cast throw.
     */
    fun addDownload(episodeDialog: Episode, filesize: Int, downloadRequest: DownloadRequest) {
        val file = DownloadFile(
                uri = episodeDialog.url!!,
                movieId = episodeDialog.movieId,
                episode = episodeDialog.number,
                title = episodeDialog.movieName,
                time = episodeDialog.duration,
                download = null,
                hash = episodeDialog.hashCode().toString(), // TODO: зачем использовать хэшкод?
                movie = movie_detail!!,
                captionsUri = episodeDialog.getCaptionsUri().toString(),
                subtitleShift = episodeDialog.subtitles_shift,
                fileSize = filesize,
                request = downloadRequest)
        file.season = episodeDialog.season
        val list = tracker.downloads as MutableList<DownloadFile>
        list.add(file)
        // Saving happens before the subtitle task starts because that task re-reads
        // tracker.downloads to set the caption file uri, so the new entry should already be in
        // that list.
        tracker.saveDownloads(list, false)
        SubtitleFileTask(file, tracker).execute()
        val context = tracker.appContext as Context
        // These extras use the keys that Media3's DownloadService reads. ADD_DOWNLOAD queues the
        // request, and RESUME_DOWNLOADS then lifts any manual pause on downloads.
        context.startService(Intent(context, AppDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.ADD_DOWNLOAD")
                .putExtra("foreground", false).putExtra("download_request", downloadRequest).putExtra("stop_reason", 0))
        context.startService(Intent(context, AppDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                .putExtra("foreground", false))
    }

    /**
     * Selects every renderer of every period with the tracker's parameters and no overrides, then
     * adds the download with size 0 and no storage check. An empty stream key list adds nothing.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        for (i in 0 until download_helper.periodCount) {
            download_helper.clearTrackSelections(i)
            for (j in 0 until mappedTrackInfo!!.rendererCount) {
                // Each renderer is selected with no overrides.
                download_helper.addTrackSelectionForSingleRenderer(i, j, tracker.trackSelectionParameters as DefaultTrackSelector.Parameters, emptyList())
            }
        }
        val download_request = buildDownloadRequest()
        if (download_request.streamKeys.isEmpty())
            return
        addDownload(
                episodeDialog = episode,
                filesize = 0,
                downloadRequest = download_request
        )
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        download_helper.release()
    }
}
