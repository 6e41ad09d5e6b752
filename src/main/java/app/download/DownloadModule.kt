/*
 * Sets up the download stack: one SimpleCache in a "downloads" folder, one database provider
 * shared by that cache and the download index, a Media3 download manager, and the app's tracker
 * built on it. Property initializers and init blocks run in source order. userAgent is read first.
 * The first init block then creates the cache and provider through createDownloaderFactory, and
 * the second init block reuses them through the same lazy getters. The companion keeps a single
 * module in instance.
 */
package app.download

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import androidx.media3.database.StandaloneDatabaseProvider as DatabaseHelper
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor as LruCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DefaultDownloadIndex as DownloadIndex
import androidx.media3.exoplayer.offline.DefaultDownloaderFactory as DataSourceFactory
import androidx.media3.exoplayer.offline.DownloadManager as ExoDownloadManager
import app.api.KinoApi
import java.io.File
import notifications.NotificationHelper
import ru.obsavel.android.App
import app.download2.DownloadManager
import util.UserAgentProvider

class DownloadModule(app: App, kinoApi: KinoApi) {

    private var downloadCache: SimpleCache? = null
    var downloadManager: ExoDownloadManager? = null
    lateinit var downloadTracker: DownloadManager
    private var databaseProvider: DatabaseHelper? = null
    private var downloadDirectory: File? = null
    var intent: Intent? = null

    private val userAgent: String? = UserAgentProvider.getUserAgent(app)

    init {
        createDownloaderFactory(app)
    }

    val notificationHelper: NotificationHelper = NotificationHelper().apply {
        builder = NotificationBuilder(app.applicationContext, "download_channel")
    }


    private fun createDownloaderFactory(context: Context): CacheDataSource.Factory {
        val httpFactory = DefaultHttpDataSource.Factory()
        // userAgent must be non-null here, because this runs from the first init block and the !!
        // would throw during construction.
        httpFactory.setUserAgent(userAgent!!)
        val upstreamFactory = DefaultDataSource.Factory(context, httpFactory)
        val downloadCache = getDownloadCache(context)
        val cacheFactory = CacheDataSource.Factory()
        cacheFactory.setCache(downloadCache!!)
        cacheFactory.setUpstreamDataSourceFactory(upstreamFactory)
        cacheFactory.setFlags(2)
        return cacheFactory
    }

    /**
     * Creates the one cache lazily and returns it on every later call. The method is synchronized
     * because SimpleCache permits only one instance per directory, so every caller must share this
     * object. The folder is <external files dir>/downloads, or <filesDir>/downloads when
     * getExternalFilesDir returns null.
     */
    @Synchronized
    fun getDownloadCache(context: Context): Cache? {
        if (downloadCache == null) {
            if (downloadDirectory == null) {
                downloadDirectory = context.getExternalFilesDir(/* type= */null)
                if (downloadDirectory == null) {
                    downloadDirectory = context.filesDir
                }
            }
            val downloadContentDirectory = File(downloadDirectory, "downloads")
            // NoOpCacheEvictor, imported as LruCacheEvictor, evicts nothing, so downloaded content
            // stays in the cache until it is removed.
            downloadCache = SimpleCache(downloadContentDirectory, LruCacheEvictor(), getDatabaseProvider(context))
        }
        return downloadCache
    }

    private fun getDatabaseProvider(context: Context): DatabaseHelper {
        if (databaseProvider == null) {
            databaseProvider = DatabaseHelper(context.applicationContext)
        }
        return databaseProvider!!
    }

    init {
        synchronized(this) {
            if (downloadManager == null) {
                val downloadIndex = DownloadIndex(getDatabaseProvider(app))
                val cacheFactory = CacheDataSource.Factory()
                cacheFactory.setCache(getDownloadCache(app)!!)
                val httpFactory = DefaultHttpDataSource.Factory()
                httpFactory.setUserAgent(userAgent)
                cacheFactory.setUpstreamDataSourceFactory(httpFactory)
                // Passing Runnable::run as the executor makes the downloaders run their work
                // directly on the calling thread.
                downloadManager = ExoDownloadManager(app, downloadIndex, DataSourceFactory(cacheFactory, Runnable::run))
                // The tracker gets its own factory from createDownloaderFactory. It uses the same
                // cache but reads upstream through DefaultDataSource with the user agent.
                downloadTracker = DownloadManager(app, createDownloaderFactory(app), downloadManager!!, kinoApi)
            }
        }
    }

    companion object {
        private val requestFactory = RequestFactory()

        var instance: DownloadModule? = null

        /** Created once, by App.onCreate; later calls return the same module. */
        @Synchronized
        fun getInstance(app: App, kinoApi: KinoApi): DownloadModule {
            // On every call after the first, the arguments are ignored.
            if (instance == null) {
                instance = DownloadModule(app, kinoApi)
            }
            return instance!!
        }
    }
}
