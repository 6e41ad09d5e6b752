/*
 * Keeps a stored list of downloaded episodes alongside a media3 download manager, and drives the
 * download service through intents. The second constructor loads the manager's stored downloads
 * into a map keyed by a hash taken from request data, and attaches each one to the matching saved
 * entry. startDownload, deleteDownload and updateDownload each read the saved list, change it and
 * write it back through saveDownloads, which may post a DownloadsChangedEvent. The same fields are
 * also read by sendBatch, which uploads grouped event batches with redirects and retries, and by
 * zza, which builds one of two objects depending on kind.
 */
package app.download2

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.google.gson.reflect.TypeToken

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.datasource.cache.CacheDataSource
import app.api.KinoApi
import app.download.DownloadStateListener
import app.download.EpisodeDownloader as DownloadTask

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URL
import java.nio.charset.Charset
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

import ru.obsavel.android.App
import ru.obsavel.android.dao.model.event.DownloadsChangedEvent
import ru.obsavel.android.dao.model.kino.DownloadFile
import ru.obsavel.android.dao.model.kino.Episode
import ru.obsavel.android.dao.model.kino.MovieDetail
import ru.obsavel.android.service.AppDownloadService

import storage.Preferences

/**
 * The fields are untyped, so each method casts them to the type it needs; which casts succeed
 * depends on which constructor built the instance.
 */
class DownloadManager : na.j_2 {

    // 3 for the download manager; other values select the provider built in zza()
    @JvmField
    val kind: Int

    /**
     * Application context from the second constructor; startService calls in removeDownload,
     * resume and pause cast it to Context.
     */
    @JvmField
    val appContext: Any?

    @JvmField
    val objectPreferences: Any?

    @JvmField
    val trackingDatabaseProvider: Any?

    @JvmField
    val downloadCache: Any?

    @JvmField
    val listeners: Any?

    @JvmField
    val downloadsByHash: Any?

    @JvmField
    val trackSelectionParameters: Any?

    @JvmField
    var currentTask: Any? = null

    /**
     * The second constructor sets this to an empty list of Download; sendBatch and zza cast it to
     * other types.
     */
    @JvmField
    var pending: Any?

    constructor(
        appContext: Any?,
        objectPreferences: Any?,
        trackingDatabaseProvider: Any?,
        downloadCache: Any?,
        listeners: Any?,
        downloadsByHash: Any?,
        trackSelectionParameters: Any?,
        currentTask: Any?,
        pending: Any?,
        kind: Int
    ) {
        // Stores every argument unchanged, so the caller's choice of objects and kind decides
        // which branch of zza runs.
        this.kind = kind
        this.appContext = appContext
        this.objectPreferences = objectPreferences
        this.trackingDatabaseProvider = trackingDatabaseProvider
        this.downloadCache = downloadCache
        this.listeners = listeners
        this.downloadsByHash = downloadsByHash
        this.trackSelectionParameters = trackSelectionParameters
        this.currentTask = currentTask
        this.pending = pending
    }

    /**
     * Sets kind to 3 and builds its own preferences store, listener set and hash map before
     * reading the manager's index, so updateDownload can use the store during the loop below.
     */
    constructor(app: App, cache: CacheDataSource.Factory?, downloadManager: androidx.media3.exoplayer.offline.DownloadManager, trackingDatabaseProvider: KinoApi?) {
        kind = 3
        pending = ArrayList<Download>()
        this.trackingDatabaseProvider = trackingDatabaseProvider
        val applicationContext = app.applicationContext
        appContext = applicationContext
        downloadCache = cache
        objectPreferences = Preferences(app, "movies-store")
        listeners = CopyOnWriteArraySet<Any>()
        downloadsByHash = HashMap<String, Download>()
        val downloadIndex = downloadManager.downloadIndex
        trackSelectionParameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT
        // Registered before the index is read, so state changes reported from then on also reach
        // this object.
        downloadManager.addListener(DownloadStateListener(this))

        // index the stored downloads by the second "::" part of their request data
        try {
            // use closes the cursor even if the loop throws; only IOException is caught, so
            // request data without a "::" separator raises IndexOutOfBoundsException from the
            // constructor.
            downloadIndex.getDownloads().use { cursor ->
                while (cursor.moveToPosition(cursor.position + 1)) {
                    val download = cursor.download
                    val request = download.request
                    // For request data whose text is "a::b::c" the key is "b"; updateDownload
                    // rewrites the saved list once per stored download.
                    updateDownload(w1.i0_2.s(request.data).split("::")[1], download)
                    (downloadsByHash as HashMap<String, Download>)[w1.i0_2.s(request.data).split("::")[1]] = download
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Synchronized with saveDownloads on the same instance, so a read never interleaves with a
     * write made by this object.
     */
    val downloads: List<DownloadFile>
        @Synchronized get() {
            // The anonymous TypeToken keeps the generic element type for deserialization.
            val type = object : TypeToken<List<DownloadFile>>() {}.type
            val downloads = (objectPreferences as Preferences).arrayList<DownloadFile>(DOWNLOADS_CACHE_KEY, type) as MutableList<DownloadFile>?

            if (downloads == null) {
                // A fresh empty list is returned but not saved, so nothing is written until
                // saveDownloads is called.
                return ArrayList()
            }
            if (downloads.size > 1)
                // Sorting uses the natural order of DownloadFile, which every caller of this
                // getter sees.
                Collections.sort(downloads)
            return downloads
        }

    /**
     * Linear scan of the sorted list; returns the first entry with an equal hash, or null if none
     * matches.
     */
    fun findByHash(hash: String): DownloadFile? {
        for (movie in downloads) {
            if (movie.hash == hash) return movie
        }
        return null
    }

    /**
     * Repeats while the first k call returns true; each pass loads events, sends them and records
     * the outcome, and attemptNumber is passed on incremented when a send has to be retried.
     */
    fun sendBatch(event: y6.i_2, attemptNumber: Int) {
        val extras = event.b
        val guard = downloadsByHash as g7.c_2
        val backend = (objectPreferences as z6.d_2).a(event.a)
        var maxNextRequestWaitMillis = 0L
        lateinit var criticalSection: f7.h_2
        while (true) {
            // The third argument picks which query e7.f_2 wraps: 0 for the loop test here, 1 for
            // loading the events below.
            val hasPending = e7.f_2(this, event, 0)
            criticalSection = guard as f7.h_2
            if (!(criticalSection.k(hasPending) as Boolean)) {
                break
            }
            val events = criticalSection.k(e7.f_2(this, event, 1)) as Iterable<f7.b_2>
            // An empty load returns at once, skipping the final k call after the loop.
            if (!events.iterator().hasNext()) {
                return
            }
            // Each exit of this block yields a status code: 1 for HTTP 200, 2 for 5xx, 404 or an
            // IOException, 4 for 400, and 3 for other codes, an unknown backend or bad extras.
            val response: z6.a_2 = run send@{
                if (backend == null) {
                    al.x_2.h("Uploader", "Unknown backend for %s, deleting event batch for it...", event)
                    return@send z6.a_2(3, -1L)
                }
                val eventList = ArrayList<y6.h_2>()
                for (persisted in events) {
                    eventList.add(persisted.c)
                }
                if (extras != null) {
                    // append an event carrying the client health metrics
                    val metrics = criticalSection.k(bc.b_2(12, pending as f7.c_2)) as b7.a_2
                    // The metrics event is built only when extras is present, and it passes
                    // through the backend's a method like the stored events.
                    val builder = a2.r_2()
                    builder.a = HashMap<Any?, Any?>()
                    builder.e = (trackSelectionParameters as h7.a_2).g()
                    builder.f = (currentTask as h7.a_2).g()
                    builder.b = "GDT_CLIENT_METRICS"
                    val encoding = v6.c_2("proto")
                    val encoder = y6.m_2.a
                    val stream = ByteArrayOutputStream()
                    try {
                        encoder.V(metrics, stream)
                    } catch (e: IOException) {
                    }
                    val bytes = stream.toByteArray()
                    builder.d = y6.k_2(encoding, bytes)
                    val metricEvent = builder.g()
                    eventList.add((backend as w6.b_2).a(metricEvent))
                }
                val cctBackend = backend as w6.b_2
                // Groups by each event's a value, keeping arrival order within a group; events
                // named A, B, A give A=[1st,3rd] and B=[2nd].
                val grouped = HashMap<String, MutableList<y6.h_2>>()
                for (item in eventList) {
                    val name = item.a
                    if (!grouped.containsKey(name)) {
                        val group = ArrayList<y6.h_2>()
                        group.add(item)
                        grouped[name] = group
                        continue
                    }
                    grouped[name]!!.add(item)
                }
                val requests = ArrayList<x6.l_2>()
                for (entry in grouped.entries) {
                    val first = entry.value[0]
                    // Times and client fields are read once per group, and the client fields come
                    // from the first event of that group only.
                    val requestTimeMs = cctBackend.f.g()
                    val requestUptimeMs = cctBackend.e.g()
                    val sdkVersion = first.b("sdk-version")
                    val model = first.a("model")
                    val hardware = first.a("hardware")
                    val device = first.a("device")
                    val product = first.a("product")
                    val osBuild = first.a("os-uild")
                    val manufacturer = first.a("manufacturer")
                    val fingerprint = first.a("fingerprint")
                    val country = first.a("country")
                    val locale = first.a("locale")
                    val mccMnc = first.a("mcc_mnc")
                    val applicationBuild = first.a("application_build")
                    val androidClientInfo = x6.h_2(
                        sdkVersion, model, hardware, device, product, osBuild, manufacturer, fingerprint,
                        locale, country, mccMnc, applicationBuild
                    )
                    val clientInfo = x6.j_2(androidClientInfo)
                    var logSource: Int?
                    var logSourceName: String?
                    try {
                        // A numeric key such as "12" becomes logSource 12 with no name; a key such
                        // as "abc" throws, so it is sent as the name with a null source.
                        logSource = Integer.parseInt(entry.key)
                        logSourceName = null
                    } catch (e: NumberFormatException) {
                        logSourceName = entry.key
                        logSource = null
                    }
                    val logEvents = ArrayList<x6.k_2>()
                    for (pendingEvent in entry.value) {
                        val payload = pendingEvent.c
                        val payloadEncoding = payload.a
                        val payloadBytes = payload.b
                        val logEventBuilder: m.n3_2
                        // Proto payloads are carried as bytes and JSON payloads as UTF-8 text; any
                        // other encoding is logged at level 5 and the event is dropped from the
                        // request.
                        if (payloadEncoding == v6.c_2("proto")) {
                            logEventBuilder = m.n3_2(10)
                            logEventBuilder.e = payloadBytes
                        } else {
                            if (payloadEncoding != v6.c_2("json")) {
                                val tag = al.x_2.v("CctTransportBackend")
                                if (Log.isLoggable(tag, 5)) {
                                    io.sentry.android.core.t0_2.l(tag, "Received event of unsupported encoding " + payloadEncoding + ". Skipping...")
                                }
                                continue
                            }
                            val charset = Charset.forName("UTF-8")
                            val json = String(payloadBytes, charset)
                            logEventBuilder = m.n3_2(10)
                            logEventBuilder.f = json
                        }
                        logEventBuilder.b = pendingEvent.d
                        logEventBuilder.d = pendingEvent.e
                        val timezoneOffset = pendingEvent.f.get("tz-offset") as String?
                        logEventBuilder.g_2 = if (timezoneOffset == null) 0L else timezoneOffset.toLong()
                        val netType: Int = pendingEvent.b("net-type")
                        val networkType = x6.u_2.a.get(netType) as x6.u_2?
                        val mobileSubtypeCode: Int = pendingEvent.b("mobile-subtype")
                        val mobileSubtype = x6.t_2.a.get(mobileSubtypeCode) as x6.t_2?
                        logEventBuilder.h = x6.n_2(networkType, mobileSubtype)
                        val eventCode = pendingEvent.b
                        if (eventCode != null) {
                            logEventBuilder.c = eventCode
                        }
                        // Because the offset is always set above, only the two time fields can be
                        // missing; with both null the message reads "Missing required properties:
                        // eventTimeMs eventUptimeMs".
                        var missing: String
                        if (logEventBuilder.b as Long? == null) {
                            missing = " eventTimeMs"
                        } else {
                            missing = ""
                        }
                        if (logEventBuilder.d as Long? == null) {
                            missing = missing + " eventUptimeMs"
                        }
                        if (logEventBuilder.g_2 as Long? == null) {
                            missing = missing + " timezoneOffsetSeconds"
                        }
                        if (!missing.isEmpty()) {
                            throw IllegalStateException("Missing required properties:" + missing)
                        }
                        logEvents.add(
                            x6.k_2(
                                logEventBuilder.b as Long,
                                logEventBuilder.c as Int?,
                                logEventBuilder.d as Long,
                                logEventBuilder.e as ByteArray?,
                                logEventBuilder.f as String?,
                                logEventBuilder.g_2 as Long,
                                logEventBuilder.h as x6.n_2?
                            )
                        )
                    }
                    // One request per group, so a batch holds as many requests as there are
                    // distinct event names.
                    requests.add(x6.l_2(requestTimeMs, requestUptimeMs, clientInfo, logSource, logSourceName, logEvents))
                }
                val batch = x6.i_2(requests)
                var endpoint = cctBackend.d
                var apiKey: String? = null
                if (extras != null) {
                    try {
                        // A descriptor with a url replaces the default endpoint and supplies the
                        // API key; an IllegalArgumentException while parsing gives status 3
                        // without sending anything.
                        val descriptor = w6.a_2.a(extras)
                        apiKey = descriptor.b
                        val url = descriptor.a
                        if (url != null) {
                            endpoint = w6.b_2.b(url)
                        }
                    } catch (e: IllegalArgumentException) {
                        return@send z6.a_2(3, -1L)
                    }
                }
                try {
                    var request: j4.f_2? = j4.f_2(endpoint, batch, apiKey, 20, false)
                    val doSend = io.sentry.android.core.internal.gestures.c_2<Any?>(27, cctBackend)
                    // sends at most five requests, following redirects in between
                    var attemptsLeft = 5
                    // The last response is the one judged below, even when it still carries a
                    // redirect after the fifth send.
                    var httpResponse: m2.f_2
                    do {
                        httpResponse = doSend.c(request)
                        val redirect = httpResponse.c as URL?
                        if (redirect != null) {
                            al.x_2.h("CctTransportBackend", "Following redirect to: %s", redirect)
                            val previous = request!!
                            // The redirected request reuses the previous batch and API key, so
                            // only the target URL changes.
                            request = j4.f_2(redirect, previous.c as x6.i_2, previous.d as String?, 20, false)
                        } else {
                            request = null
                        }
                    } while (request != null && --attemptsLeft >= 1)
                    val code = httpResponse.a
                    if (code == 200) {
                        return@send z6.a_2(1, httpResponse.b)
                    }
                    // For example 503 and 404 give 2, 400 gives 4, and 401 gives 3.
                    return@send if (code < 500 && code != 404) {
                        if (code == 400) z6.a_2(4, -1L) else z6.a_2(3, -1L)
                    } else {
                        z6.a_2(2, -1L)
                    }
                } catch (e: IOException) {
                    al.x_2.i("CctTransportBackend", "Could not make request to the backend", e)
                    return@send z6.a_2(2, -1L)
                }
            }
            val status = response.a
            // Status 2 records the wait and schedules another call with attemptNumber plus one,
            // then returns without the per-batch k call or the final k call.
            if (status == 2) {
                criticalSection.k(e7.g(this, events, event, maxNextRequestWaitMillis))
                (downloadCache as pf.c_2).C(event, attemptNumber + 1, true)
                return
            }
            // Runs for statuses 1, 3 and 4 with the loaded events; the loop then asks again
            // whether more are pending.
            criticalSection.k(androidx.fragment.app.d_2(this, 10, events))
            if (status == 1) {
                // Keeps the largest wait returned by any successful batch; it starts at 0.
                maxNextRequestWaitMillis = Math.max(maxNextRequestWaitMillis, response.b)
                if (extras != null) {
                    criticalSection.k(bc.b_2(14, this))
                }
            } else if (status == 4) {
                // Counts loaded events per name; names A, A, B give {A=2, B=1}, which the next k
                // call receives.
                val countsByName = HashMap<String, Int>()
                for (persisted in events) {
                    val name = persisted.c.a
                    if (!countsByName.containsKey(name)) {
                        countsByName[name] = 1
                        continue
                    }
                    countsByName[name] = countsByName[name]!! + 1
                }
                criticalSection.k(androidx.fragment.app.d_2(this, 11, countsByName))
            }
        }
        // Reached only through the break, carrying the largest wait seen in this call.
        criticalSection.k(e7.h_2(maxNextRequestWaitMillis, this, event))
    }

    /**
     * Returns every saved entry for the movie in sorted order; an empty list means none was found.
     */
    fun getDownloadsForMovie(id: Int): ArrayList<DownloadFile> {
        val result = ArrayList<DownloadFile>()
        for (movie in downloads) {
            if (movie.movieId == id) result.add(movie)
        }
        return result
    }

    /**
     * Only asks the service to drop the media and deletes the captions file; the saved list is
     * left for deleteDownload to change.
     */
    fun removeDownload(download: DownloadFile?) {
        if (download != null) {

            val storedDownload = download.download
            if (storedDownload != null) {
                val context = appContext as Context
                val id = storedDownload.request.id
                // foreground false starts the service without a foreground request; the content id
                // is the request id of the stored download.
                context.startService(
                    Intent(context, AppDownloadService::class.java)
                        .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                        .putExtra("foreground", false)
                        .putExtra("content_id", id)
                )
            }

            val captionsFileUri = download.captionsFileUri
            if (captionsFileUri != null) {
                // The path is required to be non-null; a URI without a path throws
                // NullPointerException here.
                val file = File(Uri.parse(captionsFileUri).path!!)
                Log.v("DownloadManager", "remove file ${Uri.parse(captionsFileUri).path}" + " , file exists: ${file.exists()}")
                if (file.exists()) {
                    // The result of delete is ignored, so a failed delete leaves the file without
                    // any error.
                    file.delete()
                }
            }
        }
    }

    /** Resumes every download through the service, without going to the foreground. */
    fun resume() {
        val context = appContext as Context
        context.startService(
            Intent(context, AppDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                .putExtra("foreground", false)
        )
    }

    /** Pauses every download through the service, without going to the foreground. */
    fun pause() {
        val context = appContext as Context
        context.startService(
            Intent(context, AppDownloadService::class.java)
                .setAction("androidx.media3.exoplayer.downloadService.action.PAUSE_DOWNLOADS")
                .putExtra("foreground", false)
        )
    }

    /**
     * Removes the hash key, then the matching entry from a freshly read list, and saves the
     * result.
     */
    fun deleteDownload(download: DownloadFile?, isNewFile: Boolean) {

        // Null download, request or data skips the map update but the list step below still runs.
        if (download?.download?.request?.data != null) {
            (downloadsByHash as HashMap<String, Download>).remove(
                w1.i0_2.s(download!!.download?.request?.data!!).split("::")[1]
            )
        }

        // The list removal uses equals on DownloadFile; with no equal entry the list is saved
        // unchanged.
        val downloads = downloads

        (downloads as MutableCollection<DownloadFile?>).remove(download)

        saveDownloads(downloads, isNewFile)
    }

    /**
     * isNewFile true saves without posting the change event.
     */
    @Synchronized
    fun saveDownloads(files: List<DownloadFile>, isNewFile: Boolean) {
        // Prints the size of the list passed in, before it is saved.
        println("new list size ${files.size}")

        (objectPreferences as Preferences).saveList(files, DOWNLOADS_CACHE_KEY)

        if (!isNewFile)
            // The count and total size come from reading the stored list again after the save, not
            // from the files argument.
            ej.d_2.b().f(DownloadsChangedEvent(downloads.size, downloads
                .sumOf { it.getSize() }))

    }

    /**
     * Reuses the same key as the hash map: an episode whose hashCode is 42 is looked up as "42".
     */
    fun startDownload(episode: Episode, movieDetail: MovieDetail?, uri: Uri, extension: String, renderersFactory: RenderersFactory) {

        // An earlier download for this episode is removed from the service and the saved list
        // before a new one starts; deleteDownload here posts a change event.
        val existingDownload = (downloadsByHash as HashMap<String, Download>)[episode.hashCode().toString()]
        if (existingDownload != null) {
            // findByHash runs twice because removeDownload does not change the list.
            removeDownload(findByHash(episode.hashCode().toString()))
            deleteDownload(findByHash(episode.hashCode().toString()), false)
        }

        (currentTask as DownloadTask?)?.download_helper?.release()

        // media item for the uri without DRM, stream keys or subtitles; the helper reads it
        // through the download cache with the default parameters and the given renderers
        val mediaItem = MediaItem.fromUri(uri)
        // The helper prepares tracks using the selection parameters and cache set in the second
        // constructor.
        val helper = DownloadHelper.forMediaItem(
            mediaItem,
            trackSelectionParameters as androidx.media3.common.TrackSelectionParameters,
            renderersFactory,
            downloadCache as CacheDataSource.Factory?
        )

        // The previous task's helper has been released just above, so only the newest task keeps a
        // live helper.
        currentTask = DownloadTask(this, helper, episode, movieDetail)
    }

    /**
     * Attaches the download to the first entry with an equal hash; later duplicates are left
     * alone.
     */
    fun updateDownload(hash: String, download: Download) {
        val downloads = downloads
        for (movie in downloads) {
            if (movie.hash == hash) {
                movie.download = download
                break
            }
        }
        // Saves and posts a change event even when no entry matched.
        saveDownloads(downloads, false)

    }

    /**
     * kind 1 builds ka.m_2 from a context and the other fields; any other value, including the 3
     * set by the second constructor, builds ka.d0_2.
     */
    override fun zza(): Any {
        when (kind) {
            1 -> {
                // The context is taken from the module held inside appContext, not from appContext
                // directly.
                val context = ((appContext as l5.c_2).b as a6.ContextModule).context
                return ka.m_2(
                    context,
                    (objectPreferences as na.j_2).zza() as ka.n0_2,
                    (trackingDatabaseProvider as na.j_2).zza() as ka.d0_2,
                    na.i_2.a(downloadCache as ka.x_2),
                    (listeners as na.j_2).zza() as ka.f0_2,
                    (downloadsByHash as na.j_2).zza() as ka.w_2,
                    na.i_2.a(trackSelectionParameters as na.j_2),
                    na.i_2.a(currentTask as na.j_2),
                    (pending as na.j_2).zza() as ka.y0_2
                )
            }
            else -> {
                // Every field here is read through zza or na.i_2.a, so each must be an object that
                // supports those calls.
                return ka.d0_2(
                    (appContext as na.j_2).zza() as ka.n0_2,
                    na.i_2.a(objectPreferences as ka.x_2),
                    (trackingDatabaseProvider as na.j_2).zza() as ka.z_2,
                    (downloadCache as na.j_2).zza() as ka.j1_2,
                    (listeners as na.j_2).zza() as ka.v0_2,
                    (downloadsByHash as na.j_2).zza() as ka.x0,
                    (trackSelectionParameters as na.j_2).zza() as ka.c1_2,
                    (currentTask as na.j_2).zza() as ka.e1_2,
                    (pending as na.j_2).zza() as ka.o0_2
                )
            }
        }
    }

    companion object {
        /**
         * The single preferences key under which the whole list is saved and read.
         */
        private const val DOWNLOADS_CACHE_KEY = "downloads_cache"

        /**
         * Returns null for a null or empty list, or when no entry matches all three numbers;
         * otherwise the first match in list order.
         */
        @JvmStatic
        fun findDownload(list: List<DownloadFile>?, movieId: Int, season: Int, episode: Int): DownloadFile? {
            if (!list.isNullOrEmpty()) {
                for (file in list) {
                    if (file.movieId == movieId && file.season == season && file.episode == episode) {
                        return file
                    }
                }
            }
            return null
        }
    }
}
