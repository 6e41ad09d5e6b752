package app.download

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.DataSourceFactory
import app.api.KinoApi
import app.reporting.TaggedHolder
import cache.Cache
import cache.CacheDataSourceFactory
import cache.LruCacheEvictor
import cache.SimpleCache
import compat.NotificationBuilder
import database.DatabaseHelper
import http.HttpDataSourceFactory
import java.io.File
import notifications.NotificationHelper
import offline.DownloadIndex
import offline.ExoDownloadManager
import ru.obsavel.android.App
import tracking.DownloadManager
import util.UserAgentProvider

/**
 * Holds the offline download cache, database, download manager and tracker; the cache and database
 * are created once and reused.
 */
class DownloadModule(app: App, kinoApi: KinoApi) {

    private var downloadCache: SimpleCache? = null
    private var downloadManager: ExoDownloadManager? = null
    lateinit var downloadTracker: DownloadManager
    private var databaseProvider: DatabaseHelper? = null
    private var downloadDirectory: File? = null
    private var intent: Intent? = null

    private val userAgent: String? = UserAgentProvider.getUserAgent(app)

    /**
     * Runs before the property initializers below it, so userAgent is already set but
     * notificationHelper is not.
     */
    init {
        createDownloaderFactory(app)
    }

    val notificationHelper: NotificationHelper = NotificationHelper().apply {
        builder = NotificationBuilder(app.applicationContext, "download_channel")
    }


    private fun createDownloaderFactory(context: Context): CacheDataSourceFactory {
        val httpFactory = HttpDataSourceFactory()
        // Throws if the user agent provider returned null.
        httpFactory.userAgent = userAgent!!
        val upstreamFactory = TaggedHolder(context, httpFactory)
        val downloadCache = getDownloadCache(context)
        val cacheFactory = CacheDataSourceFactory()
        cacheFactory.cache = downloadCache!!
        cacheFactory.upstreamFactory = upstreamFactory
        // The flags value is passed through as is to the cache data source factory.
        cacheFactory.flags = 2
        return cacheFactory
    }

    /**
     * Synchronized so that concurrent callers share one cache instance over one directory.
     */
    @Synchronized
    fun getDownloadCache(context: Context): Cache? {
        if (downloadCache == null) {
            if (downloadDirectory == null) {
                // External app storage may be unavailable, in which case internal files storage is
                // used instead.
                downloadDirectory = context.getExternalFilesDir(/* type= */null)
                if (downloadDirectory == null) {
                    downloadDirectory = context.filesDir
                }
            }
            val downloadContentDirectory = File(downloadDirectory, "downloads")
            downloadCache = SimpleCache(downloadContentDirectory, LruCacheEvictor(), getDatabaseProvider(context))
        }
        return downloadCache
    }

    /**
     * Lazily creates the database on the application context so no activity context is retained.
     */
    private fun getDatabaseProvider(context: Context): DatabaseHelper {
        if (databaseProvider == null) {
            databaseProvider = DatabaseHelper(context.applicationContext, "exoplayer_internal.db", null, 1)
        }
        return databaseProvider!!
    }

    /**
     * Both factories write to the same cache; only the tracker's upstream is wrapped in
     * TaggedHolder.
     */
    init {
        synchronized(this) {
            if (downloadManager == null) {
                val downloadIndex = DownloadIndex(getDatabaseProvider(app))
                val cacheFactory = CacheDataSourceFactory()
                cacheFactory.cache = getDownloadCache(app)!!
                val httpFactory = HttpDataSourceFactory()
                httpFactory.userAgent = userAgent
                cacheFactory.upstreamFactory = httpFactory
                downloadManager = ExoDownloadManager(app, downloadIndex, DataSourceFactory(cacheFactory))
                downloadTracker = DownloadManager(app, createDownloaderFactory(app), downloadManager!!, kinoApi)
            }
        }
    }

    companion object {
        private val requestFactory = RequestFactory()

        var instance: DownloadModule? = null
    }
}
